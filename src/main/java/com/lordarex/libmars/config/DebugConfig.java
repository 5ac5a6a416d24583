package com.lordarex.libmars.config;

/**
 * Debug switches of the app.
 */
public class DebugConfig {
  public static boolean DEBUG = false;
}
