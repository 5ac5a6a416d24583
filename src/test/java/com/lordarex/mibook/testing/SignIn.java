/*
 * Signs in as a fixed phone user through the app's own tasks against the stub server. It requests
 * an SMS code, reads the code back from the stub's account routes, logs in, and fetches the task
 * account. Each step blocks in Await until it succeeds or records an error in a shared one-element
 * array. A running StubServerRule is required, since every request goes to it.
 */
package com.lordarex.mibook.testing;

import android.app.Activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.account.response.MiTaskAccount;
import com.lordarex.mibook.lib.account.util.AccountFetcher;

import org.robolectric.Robolectric;
import com.lordarex.mibook.lib.account.MiUser;
import com.lordarex.mibook.lib.account.MiUserManager;
import com.lordarex.mibook.lib.account.task.PhoneLoginTask;
import com.lordarex.mibook.lib.account.task.RequestPhoneCodeTask;
import com.lordarex.stubserver.AccountRoutes;

/** Signs the app in as the stub user through its own tasks (an SMS code, the sign-in) and fetches the account. */
public final class SignIn {
  public static final String PHONE = "13800138000";

  private SignIn() {
  }

  public static void stubUser() {
    final String[] error = new String[1];
    final boolean[] sent = new boolean[1];
    RequestPhoneCodeTask codeTask = new RequestPhoneCodeTask() {
      @Override
      public void onDataReceived(Object data) {
        sent[0] = true;
      }

      @Override
      public void onResultError(ErrorResult errorResult) {
        error[0] = errorResult.toString();
      }
    };
    codeTask.getParams().setPhone(PHONE);
    codeTask.executeParallel();
    // Waits for either outcome. An error stays in the array and is only reported after the login
    // wait.
    Await.until(() -> sent[0] || error[0] != null);
    PhoneLoginTask login = new PhoneLoginTask() {
      @Override
      protected void onLoggedIn(MiUser user) {
      }

      @Override
      public void onResultError(ErrorResult errorResult) {
        error[0] = errorResult.toString();
      }
    };
    login.getParams().setPhone(PHONE);
    // The code is read from the stub server's record because no SMS is actually delivered.
    login.getParams().setCode(AccountRoutes.current().smsCode(PHONE));
    login.executeParallel();
    // Login ends either by MiUserManager reporting a signed-in user or by an error, and an error
    // from either step fails the sign-in here.
    Await.until(() -> MiUserManager.getInstance().isLoggedIn() || error[0] != null);
    if (error[0] != null) {
      throw new AssertionError("sign-in failed: " + error[0]);
    }
    // A throwaway activity serves as the context. The wait below ends when the account is stored
    // or an error is recorded.
    AccountFetcher.fetchAccount(Robolectric.setupActivity(Activity.class), new AccountFetcher.AccountListener() {
      @Override
      public void onAccountReceived(MiTaskAccount account) {
      }

      @Override
      public void onError(ErrorResult errorResult) {
        error[0] = errorResult.toString();
      }
    });
    Await.until(() -> MiUserManager.getInstance().getTaskAccount() != null || error[0] != null);
  }
}
