/*
 * Reuses the money history screen with type 2. Amounts use the same signed money format, e.g. a
 * positive amount gets a leading + and the 元 suffix.
 */
package com.lordarex.mibook.activity.account;

import com.lordarex.rpauth.utils.MoneyFormatter;

/** The commission records the server holds (earned and withdrawn), newest first. */
public class TXSCommissionRecordActivity extends MartianHistoryMoneyListActivity {
  @Override
  protected int getHistoryType() {
    return 2;
  }

  @Override
  protected String formatAmount(int amount) {
    return (amount > 0 ? "+" : "") + MoneyFormatter.formatMoney(amount) + "元";
  }
}
