/*
 * Formats epoch milliseconds with a new SimpleDateFormat on each call, in the default time zone. A
 * null millis throws when it is unboxed.
 */
package com.lordarex.libmars.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats times for display. */
public class TimeUtil {
  /** A time in milliseconds as "yyyy-MM-dd HH:mm". */
  public static String formatTime(Long millis) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
  }
}
