/*
 * Reuses the money history screen with type 1 and shows amounts as signed coin counts, e.g. 5
 * becomes +5金币 and -3 stays -3金币.
 */
package com.lordarex.mibook.activity.account;

/** The changes of the coins balance the server records, newest first. */
public class MartianHistoryDurationListActivity extends MartianHistoryMoneyListActivity {
  @Override
  protected int getHistoryType() {
    return 1;
  }

  @Override
  protected String formatAmount(int amount) {
    return (amount > 0 ? "+" : "") + amount + "金币";
  }
}
