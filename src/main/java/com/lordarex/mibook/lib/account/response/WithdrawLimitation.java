/*
 * Read-only result of GetWithdrawLimitationTask: the withdrawable money items and book-coin
 * options, their rule texts, and several flags. The getters return the lists themselves, which are
 * null if never filled.
 */
package com.lordarex.mibook.lib.account.response;

import java.util.List;

/** What the user may withdraw now: money items (to WeChat), book-coin options, the rules. */
public class WithdrawLimitation {
  private List<TYWithdrawMoneyItem> moneyItems;
  private List<TYWithdrawBookCoins> bookCoinsList;
  /**
   * The flags are primitive, so an unfilled one reads as false; only enableBookCoins is boxed and
   * can be null.
   */
  private boolean skipWithdrawLimit;
  private String moneyRules;
  private String bookCoinsRules;
  private Boolean enableBookCoins;
  private boolean unlimitedWithdraw;
  /**
   * An int of cents: for example, 1500 means 15 yuan withdrawn this month.
   */
  private int withdrawMoneyMonthly;
  private boolean enableTax;

  public List<TYWithdrawMoneyItem> getMoneyItems() {
    return moneyItems;
  }

  public List<TYWithdrawBookCoins> getBookCoinsList() {
    return bookCoinsList;
  }

  public boolean getSkipWithdrawLimit() {
    return skipWithdrawLimit;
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

  public boolean getUnlimitedWithdraw() {
    return unlimitedWithdraw;
  }

  /** The money (cents) withdrawn this month. */
  public int getWithdrawMoneyMonthly() {
    return withdrawMoneyMonthly;
  }

  public boolean getEnableTax() {
    return enableTax;
  }
}
