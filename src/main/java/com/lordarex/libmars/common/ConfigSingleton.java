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
}
