package com.gyf.barlibrary;

/** Stand-in for ImmersionBar's bar-hiding modes. */
public enum BarHide {
  /**
   * Lacks the library's FLAG_HIDE_STATUS_BAR value.
   */
  FLAG_SHOW_BAR, FLAG_HIDE_BAR, FLAG_HIDE_NAVIGATION_BAR
}
