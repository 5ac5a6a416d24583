/*
 * Logs one of two withdrawal event labels through BrowserUtils, picked by whether book coins are
 * being exchanged.
 */
package com.lordarex.mibook.util;

import android.app.Activity;

import com.lordarex.mibook.lib.model.utils.BrowserUtils;

/** Notes of the withdrawal screens. */
public class WithdrawHelper {
  /** Notes that the user asked to exchange (book coins) or withdraw, before confirming. */
  public static void onExchangeConfirm(Activity activity, boolean bookCoins) {
    BrowserUtils.logWithdrawEvent(activity, bookCoins ? "兑换书币确认" : "提现确认");
  }
}
