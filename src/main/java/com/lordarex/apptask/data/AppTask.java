/*
 * Holds one promoted item as Gson reads it from JSON, plus runtime-only hooks into an ad network's
 * views and object. The transient fields are skipped when the task is written to or read from
 * JSON. They must therefore be set in code after decoding, and they are lost when the task passes
 * through an intent extra.
 */
package com.lordarex.apptask.data;

import android.view.View;

import com.lordarex.mibook.R;

/** A promoted app, book or ad: what a list or a header shows of it. */
public class AppTask {
  /** A view that an ad network draws itself. */
  public interface CustomView {
    View getView();

    void destroy();
  }

  /** An ad's video player. */
  public interface VideoView {
    View getView();

    void init();
  }

  public transient CustomView customView;
  public boolean coverView;
  public String iconUrl;
  public String posterUrl;
  public String title;
  public String desc;
  public String shortDesc;
  public String appType;
  public String baseUrl;
  public String author;
  public String name;
  public String videoUrl;
  public String downloadUrl;
  public String homepageUrl;
  public String packageName;
  public String shareLink;
  public String shareImageUrl;
  public String shareTitle;
  public String shareContent;
  public String shareText;
  /**
   * The class has an implicit no-argument constructor, so Gson keeps this true when the JSON has
   * no downloadHint. PackageUtils therefore asks before downloading unless the JSON turns this
   * off.
   */
  public boolean downloadHint = true;
  public boolean shareHint;
  /** The ad network's kind of ad ("dx_flow", "gdt_flow", ...). */
  public String source;
  public String buttonText;
  public boolean isVideoAd;
  public transient VideoView videoView;
  /** The ad network's own ad object. */
  public transient Object origin;

  public String getTitle() {
    return title;
  }

  public String getDesc() {
    return desc;
  }

  /**
   * For example, title "A", desc "B" and separator " - " give "A - B"; a null or empty desc gives
   * just the title.
   */
  public String getDisplayTitleDesc(String separator) {
    return desc == null || desc.isEmpty() ? title : title + separator + desc;
  }

  /** Releases the ad network's view. */
  public void destroyNativeAd() {
    if (customView != null) {
      customView.destroy();
    }
  }

  public String getPosterUrl() {
    return posterUrl;
  }

  /** The mark of the network the task comes from. */
  public int adsIconRes() {
    // Returns the same drawable whatever the task's source.
    return R.drawable.ic_ads_mark;
  }
}
