/*
 * Sends GetWithdrawCommissionLimitationParams with the Activity as Context and reads one
 * WithdrawCommissionLimitation. Its boxed minWXMoney and enableBookCoins can be null, so check
 * them before use.
 */
package com.lordarex.mibook.lib.account.task.auth;

import android.app.Activity;

import com.lordarex.mibook.lib.account.request.auth.GetWithdrawCommissionLimitationParams;
import com.lordarex.mibook.lib.account.response.WithdrawCommissionLimitation;
import com.lordarex.mibook.lib.account.task.MiAuthTask;

/** Fetches what commission may be withdrawn. */
public abstract class GetWithdrawCommissionLimitationTask extends MiAuthTask<GetWithdrawCommissionLimitationParams, WithdrawCommissionLimitation> {
  public GetWithdrawCommissionLimitationTask(Activity activity) {
    super(GetWithdrawCommissionLimitationParams.class, WithdrawCommissionLimitation.class, activity);
  }
}
