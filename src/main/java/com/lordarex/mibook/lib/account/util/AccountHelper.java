package com.lordarex.mibook.lib.account.util;

import android.app.Activity;

import com.lordarex.libcomm.http.requests.BaseUrlProvider;
import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.account.task.AccountHttpTask;
import com.lordarex.rpauth.response.MartianRPAccount;

import java.util.List;

/** Re-reads the signed-in user's reward account from the account server. */
public class AccountHelper {
  /** Hears the account or the error. */
  public interface OnAccountListener {
    void onError(ErrorResult error);

    void onAccount(MartianRPAccount account);
  }

  /** Asks for the reward account. */
  public static class RPAccountParams extends HttpGetParams {
    public RPAccountParams() {
      super(new BaseUrlProvider() {
        @Override
        public String getBaseUrl() {
          return "https://account.service.example/";
        }
      });
    }

    @Override
    public String getRequestMethod() {
      return "rp_account";
    }
  }

  public static void syncAccount(Activity activity, OnAccountListener listener) {
    new AccountHttpTask<RPAccountParams, MartianRPAccount>(RPAccountParams.class, MartianRPAccount.class, activity) {
      @Override
      public void onUDDataReceived(List<MartianRPAccount> accounts) {
        listener.onAccount(accounts.isEmpty() ? null : accounts.get(0));
      }

      @Override
      public void onResultError(ErrorResult errorResult) {
        listener.onError(errorResult);
      }
    }.executeParallel();
  }
}
