/*
 * Runs a GetTaskAccountTask in parallel. On success the account is stored in the MiUserManager
 * singleton and then handed to the listener. On failure the error is passed on unchanged and
 * nothing is stored.
 */
package com.lordarex.mibook.lib.account.util;

import android.app.Activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.account.MiUserManager;
import com.lordarex.mibook.lib.account.response.MiTaskAccount;
import com.lordarex.mibook.lib.account.task.auth.GetTaskAccountTask;

/** Fetches the signed-in user's account from the server and keeps it as the cached one. */
public class AccountFetcher {
  /** The fetch's answer. */
  public interface AccountListener {
    void onAccountReceived(MiTaskAccount account);

    void onError(ErrorResult errorResult);
  }

  public static void fetchAccount(Activity activity, final AccountListener listener) {
    new GetTaskAccountTask(activity) {
      @Override
      public void onDataReceived(MiTaskAccount account) {
        // Stored first, so a listener that reads MiUserManager already sees the new account.
        MiUserManager.getInstance().saveTaskAccount(account);
        listener.onAccountReceived(account);
      }

      @Override
      public void onResultError(ErrorResult errorResult) {
        listener.onError(errorResult);
      }
    }.executeParallel();
  }
}
