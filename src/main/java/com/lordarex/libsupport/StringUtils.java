package com.lordarex.libsupport;

/** Text helpers. */
public class StringUtils {
  public static boolean isEmpty(CharSequence text) {
    return text == null || text.length() == 0;
  }
}
