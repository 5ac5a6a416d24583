package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;

/** Stand-in for ImmersionBar (barlibrary 2.x, not served): sets the system bars' look. */
public class ImmersionBar {
  private final Activity activity;
  private Integer navigationBarColor;

  private ImmersionBar(Activity activity) {
    this.activity = activity;
  }

  public static ImmersionBar with(Activity activity) {
    return new ImmersionBar(activity);
  }

  public static boolean hasNavigationBar(Activity activity) {
    return false;
  }

  public static int getStatusBarHeight(Activity activity) {
    int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
    return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
  }

  public ImmersionBar statusBarView(View view) {
    return this;
  }

  public ImmersionBar hideBar(BarHide barHide) {
    return this;
  }

  public ImmersionBar statusBarDarkFont(boolean dark) {
    return this;
  }

  /** The navigation bar's colour as a colour resource. */
  public ImmersionBar navigationBarColor(int colorRes) {
    navigationBarColor = activity.getResources().getColor(colorRes, null);
    return this;
  }

  /** The navigation bar's colour as a colour value. */
  public ImmersionBar navigationBarColorInt(int color) {
    navigationBarColor = color;
    return this;
  }

  public void init() {
    if (navigationBarColor != null) {
      activity.getWindow().setNavigationBarColor(navigationBarColor);
    }
  }
}
