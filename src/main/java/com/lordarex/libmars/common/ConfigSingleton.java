package com.lordarex.libmars.common;

import android.app.Application;

/**
 * The application: one instance for the process, reached through {@link #getInstance()}.
 */
public class ConfigSingleton extends Application {
  private static ConfigSingleton instance;

  public static ConfigSingleton getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }

  // issue 3

  // issue 4

  // issue 5

  // issue 6

  // issue 7
  /** The test and beta server settings; both off: the production servers. */
  public boolean isTestEnv() {
    return android.preference.PreferenceManager.getDefaultSharedPreferences(this).getBoolean("test_env", false);
  }

  public boolean isBetaEnv() {
    return android.preference.PreferenceManager.getDefaultSharedPreferences(this).getBoolean("beta_env", false);
  }

  public static int dpToPx(float dp) {
    return Math.round(dp * getInstance().getResources().getDisplayMetrics().density);
  }

  public boolean isNightMode() {
    return android.preference.PreferenceManager.getDefaultSharedPreferences(this).getBoolean("night_mode", false);
  }

  public void setNightMode(boolean nightMode) {
    android.preference.PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("night_mode", nightMode).apply();
  }

  // issue 8
  public final ThemeManager themeManager = new ThemeManager();

  // issue 9

  // issue 10

  // issue 11

  // issue 12

  // issue 13

  // issue 14
  /** Whether this is a debuggable build. */
  public boolean isDebugMode() {
    return (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }
}
