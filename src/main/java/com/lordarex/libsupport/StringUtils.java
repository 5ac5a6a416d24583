/*
 * Null-safe checks: null counts as empty, and two nulls are equal.
 */
package com.lordarex.libsupport;

/** Small string checks. */
public class StringUtils {
  public static boolean isEmpty(CharSequence s) {
    return s == null || s.length() == 0;
  }

  public static boolean isEqual(String a, String b) {
    return a == null ? b == null : a.equals(b);
  }
}
