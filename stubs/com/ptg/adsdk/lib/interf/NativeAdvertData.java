package com.ptg.adsdk.lib.interf;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.List;

/** Stand-in for the Ptg ad SDK's ad content: texts, price, images, the advertised app, a media view. */
public class NativeAdvertData {
  private final long price;
  private final String title;
  private final String desc;
  private final String src;
  private final int action;
  private final int width;
  private final int height;
  private final List<Image> imageList;
  private final App app;

  public NativeAdvertData(long price, String title, String desc, String src, int action, int width,
      int height, List<Image> imageList, App app) {
    this.price = price;
    this.title = title;
    this.desc = desc;
    this.src = src;
    this.action = action;
    this.width = width;
    this.height = height;
    this.imageList = imageList;
    this.app = app;
  }

  public long getPrice() {
    return price;
  }

  public String getTitle() {
    return title;
  }

  public String getDesc() {
    return desc;
  }

  public String getSrc() {
    return src;
  }

  /** 1: the ad downloads an app. */
  public int getAction() {
    return action;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public List<Image> getImageList() {
    return imageList;
  }

  public App getApp() {
    return app;
  }

  /** A plain coloured block standing for the ad's picture or video. */
  public View getAdMediaView(Context context) {
    View view = new View(context);
    view.setBackgroundColor(Color.rgb(0x42, 0x85, 0xf4));
    view.setContentDescription(title);
    return view;
  }

  /** An image of the ad. */
  public static class Image {
    public String imageUrl;

    public Image(String imageUrl) {
      this.imageUrl = imageUrl;
    }
  }

  /** The advertised app. */
  public static class App {
    public String icon_url;
    public String name;
    public String appVersion;
    public String developers;
    public String permissionProtocolUrl;
    public String privacyProtocolUrl;
    public String functionDescUrl;
    public String package_name;
  }
}
