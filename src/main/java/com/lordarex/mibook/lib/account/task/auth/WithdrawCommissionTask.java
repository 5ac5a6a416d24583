/*
 * Sends WithdrawCommissionParams (real name, app id and amount) with the Activity as Context, and
 * reads the resulting MartianRPWithdrawOrder.
 */
package com.lordarex.mibook.lib.account.task.auth;

import android.app.Activity;

import com.lordarex.mibook.lib.account.request.auth.WithdrawCommissionParams;
import com.lordarex.mibook.lib.account.response.MartianRPWithdrawOrder;
import com.lordarex.mibook.lib.account.task.MiAuthTask;

/** Withdraws commission to WeChat; the data is the order. */
public abstract class WithdrawCommissionTask extends MiAuthTask<WithdrawCommissionParams, MartianRPWithdrawOrder> {
  public WithdrawCommissionTask(Activity activity) {
    super(WithdrawCommissionParams.class, MartianRPWithdrawOrder.class, activity);
  }
}
