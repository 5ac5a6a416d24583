/*
 * Read-only result of ShowWealthTask. extraId is boxed and can be null, while the int extraCoins
 * defaults to 0.
 */
package com.lordarex.mibook.lib.account.response;

/** The reward for showing one's income: coins, and an extra bonus (id and coins). */
public class ShowWealthResult {
  private int coins;
  private Long extraId;
  private int extraCoins;

  public int getCoins() {
    return coins;
  }

  public Long getExtraId() {
    return extraId;
  }

  public int getExtraCoins() {
    return extraCoins;
  }
}
