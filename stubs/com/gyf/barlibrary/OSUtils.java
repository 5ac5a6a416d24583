package com.gyf.barlibrary;

/**
 * Stand-in for ImmersionBar 2.x's OSUtils (not served): ROM checks; this host is no EMUI.
 */
public class OSUtils {
  /**
   * Always false in this stub, on any device, unlike ImmersionBar, which reads the ROM's EMUI
   * version property and answers true on EMUI 3.0 and 3.1.
   */
  public static boolean isEMUI3_x() {
    return false;
  }
}
