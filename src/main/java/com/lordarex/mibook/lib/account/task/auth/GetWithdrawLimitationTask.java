/*
 * Sends GetWithdrawLimitationParams with the Activity as Context and reads one WithdrawLimitation,
 * which carries the money items, the book-coin options and their rules.
 */
package com.lordarex.mibook.lib.account.task.auth;

import android.app.Activity;

import com.lordarex.mibook.lib.account.request.auth.GetWithdrawLimitationParams;
import com.lordarex.mibook.lib.account.response.WithdrawLimitation;
import com.lordarex.mibook.lib.account.task.MiAuthTask;

/** Fetches what the user may withdraw now. */
public abstract class GetWithdrawLimitationTask extends MiAuthTask<GetWithdrawLimitationParams, WithdrawLimitation> {
  public GetWithdrawLimitationTask(Activity activity) {
    super(GetWithdrawLimitationParams.class, WithdrawLimitation.class, activity);
  }
}
