/*
 * Read-only result of GetWithdrawCommissionLimitationTask. minWXMoney and enableBookCoins are
 * boxed, so callers must allow for null before unboxing them.
 */
package com.lordarex.mibook.lib.account.response;

/** What commission may be withdrawn: the least to WeChat (cents), the rules, book coins or not. */
public class WithdrawCommissionLimitation {
  /**
   * Unboxing a null here into an int throws a NullPointerException.
   */
  private Integer minWXMoney;
  private String moneyRules;
  private String bookCoinsRules;
  private Boolean enableBookCoins;

  public Integer getMinWXMoney() {
    return minWXMoney;
  }

  public String getMoneyRules() {
    return moneyRules;
  }

  public String getBookCoinsRules() {
    return bookCoinsRules;
  }

  public Boolean getEnableBookCoins() {
    return enableBookCoins;
  }
}
