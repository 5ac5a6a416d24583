/*
 * Adapts AccountFetcher's MiTaskAccount result to the MartianRPAccount type its callers expect,
 * and passes errors through as they are.
 */
package com.lordarex.mibook.lib.account.util;

import android.app.Activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.utils.GsonUtils;
import com.lordarex.mibook.lib.account.response.MiTaskAccount;
import com.lordarex.rpauth.response.MartianRPAccount;

/** Re-reads the signed-in user's account from the account server (through AccountFetcher). */
public class AccountHelper {
  /** Hears the account or the error. */
  public interface OnAccountListener {
    void onError(ErrorResult error);

    void onAccount(MartianRPAccount account);
  }

  /** Fetches and keeps the account, then hands it on as the reward account. */
  public static void syncAccount(Activity activity, OnAccountListener listener) {
    AccountFetcher.fetchAccount(activity, new AccountFetcher.AccountListener() {
      @Override
      public void onAccountReceived(MiTaskAccount account) {
        // Converts by serializing the account to a Gson JSON tree and reading that tree back as
        // MartianRPAccount. Fields carry over only where their JSON names match. A null account
        // stays null rather than becoming an empty object.
        listener.onAccount(account == null ? null
            : GsonUtils.getGson().fromJson(GsonUtils.getGson().toJsonTree(account), MartianRPAccount.class));
      }

      @Override
      public void onError(ErrorResult errorResult) {
        listener.onError(errorResult);
      }
    });
  }
}
