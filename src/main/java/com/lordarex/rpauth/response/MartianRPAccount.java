/*
 * Holds coins and money with setters, and a VIP flag that can only be read.
 */
package com.lordarex.rpauth.response;

/** The reward account as the app keeps it: coins and money (in cents), and the VIP state. */
public class MartianRPAccount {
  private int coins;
  private int money;
  /**
   * Boxed so that a missing value stays null; getIsVip reports null as 0, meaning not a member.
   */
  private Integer isVip;

  public int getCoins() {
    return coins;
  }

  public void setCoins(int coins) {
    this.coins = coins;
  }

  public int getMoney() {
    return money;
  }

  public void setMoney(int money) {
    this.money = money;
  }

  /** Above 0: a VIP member. */
  public int getIsVip() {
    return isVip == null ? 0 : isVip;
  }
}
