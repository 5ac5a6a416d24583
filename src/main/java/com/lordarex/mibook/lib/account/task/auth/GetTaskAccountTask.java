/*
 * Sends GetTaskAccountParams with the Activity as Context and reads a MiTaskAccount. Its setMoney
 * and setCoins change only that local object, not the server's account.
 */
package com.lordarex.mibook.lib.account.task.auth;

import android.app.Activity;

import com.lordarex.mibook.lib.account.request.auth.GetTaskAccountParams;
import com.lordarex.mibook.lib.account.response.MiTaskAccount;
import com.lordarex.mibook.lib.account.task.MiAuthTask;

/** Fetches the signed-in user's account. */
public abstract class GetTaskAccountTask extends MiAuthTask<GetTaskAccountParams, MiTaskAccount> {
  public GetTaskAccountTask(Activity activity) {
    super(GetTaskAccountParams.class, MiTaskAccount.class, activity);
  }
}
