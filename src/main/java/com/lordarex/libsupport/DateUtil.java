/*
 * Converts epoch milliseconds to a Date; a null argument fails on unboxing.
 */
package com.lordarex.libsupport;

import java.util.Date;

/** Date conversions. */
public class DateUtil {
  /** The date of a time in milliseconds. */
  public static Date toDate(Long millis) {
    return new Date(millis);
  }
}
