/*
 * Returns the system wall-clock time in milliseconds since the epoch.
 */
package com.lordarex.rpauth;

/** The clock the reward rules count with. */
public class TimeUtils {
  public static long currentTimeMillis() {
    return System.currentTimeMillis();
  }
}
