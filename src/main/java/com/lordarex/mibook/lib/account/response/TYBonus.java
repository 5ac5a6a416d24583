/*
 * Read-only reward read by BindPhoneTask; both amounts are ints that default to 0.
 */
package com.lordarex.mibook.lib.account.response;

/** A bonus granted: money in cents and reading time in minutes. */
public class TYBonus {
  private int money;
  private int duration;

  public int getMoney() {
    return money;
  }

  public int getDuration() {
    return duration;
  }
}
