package com.lordarex.libmars.config;

/** Whether this is a debug build (test hosts, extra logs). */
public class DebugConfig {
  public static boolean DEBUG = false;
}
