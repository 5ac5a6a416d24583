/*
 * Read-only entry of WithdrawLimitation's moneyItems. money is boxed and may be null, while the
 * counts default to 0.
 */
package com.lordarex.mibook.lib.account.response;

/** An amount (cents) that may be withdrawn to WeChat, with the videos it asks for and the uses left. */
public class TYWithdrawMoneyItem {
  private Integer money;
  /**
   * Compare videoWatchCount with videoCount to see progress: for example, 1 of 3 watched leaves 2
   * to go.
   */
  private int videoCount;
  private int videoWatchCount;
  private int withdrawLeftCount;
  private int videoLeftSeconds;

  public Integer getMoney() {
    return money;
  }

  public int getVideoCount() {
    return videoCount;
  }

  public int getVideoWatchCount() {
    return videoWatchCount;
  }

  /** -1: no limit; 0: none left. */
  public int getWithdrawLeftCount() {
    return withdrawLeftCount;
  }

  public int getVideoLeftSeconds() {
    return videoLeftSeconds;
  }
}
