package com.lordarex.libmars.common;

import android.app.Application;

import java.io.File;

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

  // issue 8
  public final ThemeManager themeManager = new ThemeManager();

  // issue 9

  // issue 10

  // issue 11

  // issue 12
  /** Where photos taken for upload are kept. */
  public File getPhotoDir() {
    File dir = getExternalFilesDir("photos");
    return dir != null ? dir : new File(getFilesDir(), "photos");
  }

  // issue 13

  // issue 14
  /** Whether this is a debuggable build. */
  public boolean isDebugMode() {
    return (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }
}
