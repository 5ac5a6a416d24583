/*
 * Always returns null, which callers take as no home page being set.
 */
package com.lordarex.mibook.util;

/** The browser's home page: none is set, so pages are never replaced by it. */
public class HomePageUtils {
  public static String getHomePageUrl() {
    return null;
  }
}
