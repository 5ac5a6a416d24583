package com.lordarex.rpauth.response;

/** The reward account as the app keeps it: coins and money (in cents). */
public class MartianRPAccount {
  private int coins;
  private int money;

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
}
