/*
 * Sends WithdrawBookCoinsParams with the Activity as Context and reads a MartianRPWithdrawOrder,
 * the same result type as CommissionBookCoinsTask and WithdrawCommissionTask.
 */
package com.lordarex.mibook.lib.account.task.auth;

import android.app.Activity;

import com.lordarex.mibook.lib.account.request.auth.WithdrawBookCoinsParams;
import com.lordarex.mibook.lib.account.response.MartianRPWithdrawOrder;
import com.lordarex.mibook.lib.account.task.MiAuthTask;

/** Exchanges pocket money for book coins; the data is the order. */
public abstract class WithdrawBookCoinsTask extends MiAuthTask<WithdrawBookCoinsParams, MartianRPWithdrawOrder> {
  public WithdrawBookCoinsTask(Activity activity) {
    super(WithdrawBookCoinsParams.class, MartianRPWithdrawOrder.class, activity);
  }
}
