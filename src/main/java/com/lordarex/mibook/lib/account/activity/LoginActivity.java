/*
 * Runs a two-step phone sign-in: the code button asks the server to text a code to the typed
 * number, and the login button sends the number and the code. On success it fetches the account.
 * Whether that fetch works or fails, it then returns OK, closes, and lets the sign-in helper run
 * its waiting action. Errors from either request are shown as messages, and the screen stays open.
 */
package com.lordarex.mibook.lib.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.R;
import com.lordarex.mibook.core.base.activity.MiActivityBase;
import com.lordarex.mibook.helper.LoginHelper;
import com.lordarex.mibook.lib.account.MiUser;
import com.lordarex.mibook.lib.account.response.MiTaskAccount;
import com.lordarex.mibook.lib.account.task.PhoneLoginTask;
import com.lordarex.mibook.lib.account.task.RequestPhoneCodeTask;
import com.lordarex.mibook.lib.account.util.AccountFetcher;

/** Sign-in by phone and SMS code; returns OK once signed in (and the account fetched). */
public class LoginActivity extends MiActivityBase {
  /**
   * Request code that callers pass to startForResult, so they can tell this result apart when it
   * comes back.
   */
  public static final int REQUEST_LOGIN = 10001;

  public static void startForResult(Activity activity, int requestCode) {
    activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
  }

  private EditText phoneInput;
  private EditText codeInput;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_phone_bind);
    setBackable(true);
    setTitle(R.string.login);
    phoneInput = findViewById(R.id.login_phone);
    // The layout's password field holds the SMS code.
    codeInput = findViewById(R.id.login_password);
  }

  public void OnPhoneCodeClick(View v) {
    RequestPhoneCodeTask task = new RequestPhoneCodeTask() {
      @Override
      public void onDataReceived(Object data) {
        showMsg(getString(R.string.phone_code_sent));
      }

      @Override
      public void onResultError(ErrorResult errorResult) {
        showMsg(errorResult.getErrorMsg());
      }
    };
    task.getParams().setPhone(phoneInput.getText().toString());
    task.executeParallel();
  }

  public void OnLoginClick(View v) {
    PhoneLoginTask task = new PhoneLoginTask() {
      @Override
      protected void onLoggedIn(MiUser user) {
        // Finishing waits for the account fetch. Both of its outcomes end the same way, so a
        // failed fetch never blocks sign-in.
        AccountFetcher.fetchAccount(LoginActivity.this, new AccountFetcher.AccountListener() {
          @Override
          public void onAccountReceived(MiTaskAccount account) {
            setResult(RESULT_OK);
            finish();
            // Called after finish, so the waiting action runs once the screen is closing.
            LoginHelper.onLoggedIn();
          }

          @Override
          public void onError(ErrorResult errorResult) {
            setResult(RESULT_OK);
            finish();
            LoginHelper.onLoggedIn();
          }
        });
      }

      @Override
      public void onResultError(ErrorResult errorResult) {
        showMsg(errorResult.getErrorMsg());
      }
    };
    task.getParams().setPhone(phoneInput.getText().toString());
    task.getParams().setCode(codeInput.getText().toString());
    task.executeParallel();
  }
}
