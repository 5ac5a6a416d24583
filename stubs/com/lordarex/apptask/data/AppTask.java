package com.lordarex.apptask.data;

import android.view.View;

/** Stand-in for the ad library's ad item (an ad or a promoted app): the members the app reads. */
public class AppTask {
  /** An ad that draws its own view. */
  public interface CustomView {
    void destroy();
  }

  /** An ad's video player. */
  public interface VideoView {
    View getView();

    void init();
  }

  public String source;
  public String title;
  public String desc;
  public String buttonText;
  public String posterUrl;
  public boolean isVideoAd;
  public CustomView customView;
  public VideoView videoView;
  public Object origin;

  public String getTitle() {
    return title;
  }

  public String getDesc() {
    return desc;
  }

  public String getPosterUrl() {
    return posterUrl;
  }

  public String getDisplayTitleDesc(String separator) {
    return desc == null || desc.isEmpty() ? title : title + separator + desc;
  }

  /** The ad network's logo. */
  public int adsIconRes() {
    return android.R.drawable.star_on;
  }

  public void destroyNativeAd() {
    if (customView != null) {
      customView.destroy();
    }
  }
}
