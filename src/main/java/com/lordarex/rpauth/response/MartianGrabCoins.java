/*
 * Holds coins and money as read-only fields, both 0 when not filled in.
 */
package com.lordarex.rpauth.response;

/** A reward granted: coins and money (in cents). */
public class MartianGrabCoins {
  private int coins;
  private int money;

  public int getCoins() {
    return coins;
  }

  public int getMoney() {
    return money;
  }
}
