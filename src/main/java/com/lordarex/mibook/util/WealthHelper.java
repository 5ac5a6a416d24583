/*
 * Asks AccountFetcher for the account. The received account is not used in this method, and on
 * failure the error message is shown as a short toast only if showError is true.
 */
package com.lordarex.mibook.util;

import android.app.Activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.account.response.MiTaskAccount;
import com.lordarex.mibook.lib.account.util.AccountFetcher;

/** Brings the cached account (money, coins) up to date with the server. */
public class WealthHelper {
  public static void syncWealth(Activity activity, boolean showError) {
    AccountFetcher.fetchAccount(activity, new AccountFetcher.AccountListener() {
      @Override
      public void onAccountReceived(MiTaskAccount account) {
      }

      @Override
      public void onError(ErrorResult errorResult) {
        // showError is captured by the listener, so the caller's choice still applies when the
        // error arrives later.
        if (showError) {
          android.widget.Toast.makeText(activity, errorResult.getErrorMsg(), android.widget.Toast.LENGTH_SHORT).show();
        }
      }
    });
  }
}
