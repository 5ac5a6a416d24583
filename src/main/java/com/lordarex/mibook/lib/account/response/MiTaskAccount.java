/*
 * Account snapshot read by GetTaskAccountTask. money and coins are the only fields with setters,
 * so a caller can adjust the held copy locally. Every other field stays as it was filled.
 */
package com.lordarex.mibook.lib.account.response;

/** The signed-in user's account: balances (money and commission in cents), coins, phone, WeChat, VIP. */
public class MiTaskAccount {
  private long uid;
  private int money;
  private int coins;
  /**
   * For example, at 10000 coins per yuan, 5000 coins are worth half a yuan.
   */
  private int coinsRate;
  private String rateNotice;
  private int commission;
  /**
   * Boxed, so it can be null, unlike the int commission beside it.
   */
  private Integer totalSaleCommission;
  private boolean showCommission;
  private boolean freshVideoWithdraw;
  private boolean fresh;
  private String phone;
  private boolean weixinBound;
  /**
   * Kept as an int rather than a boolean; getIsVip returns it unchanged.
   */
  private int isVip;

  public long getUid() {
    return uid;
  }

  public int getMoney() {
    return money;
  }

  /**
   * Changes only this object; nothing is sent to the server.
   */
  public void setMoney(int money) {
    this.money = money;
  }

  public int getCoins() {
    return coins;
  }

  public void setCoins(int coins) {
    this.coins = coins;
  }

  /** Coins per yuan. */
  public int getCoinsRate() {
    return coinsRate;
  }

  public String getRateNotice() {
    return rateNotice;
  }

  public int getCommission() {
    return commission;
  }

  public Integer getTotalSaleCommission() {
    return totalSaleCommission;
  }

  public boolean getShowCommission() {
    return showCommission;
  }

  public boolean isFreshVideoWithdraw() {
    return freshVideoWithdraw;
  }

  public boolean getFresh() {
    return fresh;
  }

  public String getPhone() {
    return phone;
  }

  public boolean getWeixinBound() {
    return weixinBound;
  }

  /** Above 0 for a VIP member. */
  public int getIsVip() {
    return isVip;
  }
}
