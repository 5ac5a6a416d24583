/*
 * Read-only result of CheckinTask: the money and coins awarded, the BonusPool after the check-in,
 * and an extra reward whose boxed extraId can be null.
 */
package com.lordarex.mibook.lib.account.response;

/** A check-in's reward and the pool after it. */
public class CheckinResult {
  private int money;
  private int coins;
  private BonusPool bonusPool;
  private Long extraId;
  private int extraCoins;

  public int getMoney() {
    return money;
  }

  public int getCoins() {
    return coins;
  }

  public BonusPool getBonusPool() {
    return bonusPool;
  }

  public Long getExtraId() {
    return extraId;
  }

  public int getExtraCoins() {
    return extraCoins;
  }
}
