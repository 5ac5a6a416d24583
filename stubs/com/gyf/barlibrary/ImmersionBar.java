package com.gyf.barlibrary;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

/**
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary, not served): status- and navigation-bar
 * styling. It keeps the settings asked for and applies the bar colours on init.
 */
public class ImmersionBar {
  private final Activity activity;
  private int statusBarColorRes;
  private Integer navigationBarColor;

  private ImmersionBar(Activity activity) {
    this.activity = activity;
  }

  public static ImmersionBar with(Activity activity) {
    return new ImmersionBar(activity);
  }

  /**
   * Ignored in this stub, as are the dark-mode, status-bar-view and dark-font settings, which the
   * library applies when init is called.
   */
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

  public ImmersionBar statusBarView(View view) {
    return this;
  }

  /**
   * Does nothing here, whereas the library hides the chosen bars when init is called.
   */
  public ImmersionBar hideBar(BarHide barHide) {
    return this;
  }

  public ImmersionBar statusBarDarkFont(boolean dark) {
    return this;
  }

  /** The navigation bar's colour as a colour value. */
  public ImmersionBar navigationBarColorInt(int color) {
    navigationBarColor = color;
    return this;
  }

  public void init() {
    if (statusBarColorRes != 0) {
      activity.getWindow().setStatusBarColor(activity.getResources().getColor(statusBarColorRes));
    }
    if (navigationBarColor != null) {
      activity.getWindow().setNavigationBarColor(navigationBarColor);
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

  public static int getStatusBarHeight(Activity activity) {
    int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
    return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
  }
}
