/*
 * Fixes MiAuthTask's request type to WithdrawMoneyParams and its reply type to
 * MartianRPWithdrawOrder. Because the class is abstract, each use is a subclass that handles the
 * outcome.
 */
package com.lordarex.mibook.lib.account.task.auth;

import android.app.Activity;

import com.lordarex.mibook.lib.account.request.auth.WithdrawMoneyParams;
import com.lordarex.mibook.lib.account.response.MartianRPWithdrawOrder;
import com.lordarex.mibook.lib.account.task.MiAuthTask;

/** Withdraws pocket money to WeChat; the data is the order. */
public abstract class WithdrawMoneyTask extends MiAuthTask<WithdrawMoneyParams, MartianRPWithdrawOrder> {
  public WithdrawMoneyTask(Activity activity) {
    super(WithdrawMoneyParams.class, MartianRPWithdrawOrder.class, activity);
  }
}
