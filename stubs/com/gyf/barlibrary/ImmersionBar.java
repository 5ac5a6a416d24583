package com.gyf.barlibrary;

import android.app.Activity;
import android.content.res.Resources;

/**
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary, not served): status-bar styling. It keeps
 * the settings asked for and applies the status-bar colour on init.
 */
public class ImmersionBar {
  private final Activity activity;
  private int statusBarColorRes;

  private ImmersionBar(Activity activity) {
    this.activity = activity;
  }

  public static ImmersionBar with(Activity activity) {
    return new ImmersionBar(activity);
  }

  public ImmersionBar fitsSystemWindows(boolean fits) {
    return this;
  }

  public ImmersionBar autoDarkModeEnable(boolean enable) {
    return this;
  }

  public ImmersionBar statusBarColor(int colorRes) {
    statusBarColorRes = colorRes;
    return this;
  }

  public void init() {
    if (statusBarColorRes != 0) {
      activity.getWindow().setStatusBarColor(activity.getResources().getColor(statusBarColorRes));
    }
  }

  public void destroy() {
  }

  /** Whether the device shows a navigation bar (the framework's own setting). */
  public static boolean hasNavigationBar(Activity activity) {
    Resources res = activity.getResources();
    int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
    return id != 0 && res.getBoolean(id);
  }
}
