package com.lordarex.mibook.application;

import com.lordarex.libmars.common.ConfigSingleton;

/**
 * The app's application class: its settings and managers.
 */
public class MiConfigSingleton extends ConfigSingleton {

  public static MiConfigSingleton getInstance() {
    return (MiConfigSingleton) ConfigSingleton.getInstance();
  }

  // issue 3

  // issue 4

  // issue 5

  // issue 6

  // issue 7

  // issue 8

  // issue 9

  // issue 10

  // issue 11

  // issue 12

  // issue 13

  // issue 14
  /** Whether ads may not read the location and phone state (the limited-ads setting). */
  public boolean isLimitedAd() {
    return getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE)
        .getBoolean("limited_ad", false);
  }
}
