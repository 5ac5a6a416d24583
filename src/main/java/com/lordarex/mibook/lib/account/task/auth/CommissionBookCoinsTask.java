/*
 * Sends CommissionBookCoinsParams with the Activity as Context and reads a MartianRPWithdrawOrder.
 * WithdrawBookCoinsTask has the same shape but sends WithdrawBookCoinsParams instead.
 */
package com.lordarex.mibook.lib.account.task.auth;

import android.app.Activity;

import com.lordarex.mibook.lib.account.request.auth.CommissionBookCoinsParams;
import com.lordarex.mibook.lib.account.response.MartianRPWithdrawOrder;
import com.lordarex.mibook.lib.account.task.MiAuthTask;

/** Exchanges commission for book coins; the data is the order. */
public abstract class CommissionBookCoinsTask extends MiAuthTask<CommissionBookCoinsParams, MartianRPWithdrawOrder> {
  public CommissionBookCoinsTask(Activity activity) {
    super(CommissionBookCoinsParams.class, MartianRPWithdrawOrder.class, activity);
  }
}
