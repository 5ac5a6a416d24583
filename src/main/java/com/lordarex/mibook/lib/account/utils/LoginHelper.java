package com.lordarex.mibook.lib.account.utils;

import android.app.Activity;

import com.lordarex.mibook.activity.account.PhoneVerificationActivity;

/** Sends the user to sign in; the screen answers request {@link #REQUEST_LOGIN} with RESULT_OK. */
public class LoginHelper {
  public static final int REQUEST_LOGIN = 10001;

  /** Hears that the user is signed in. */
  public interface LoginCallback {
    void onSuccess();
  }

  /** Goes on at once when signed in; else sends the user to sign in. */
  public static void login(Activity activity, LoginCallback callback) {
    if (com.lordarex.mibook.application.MiConfigSingleton.getInstance().checkLogin(activity)) {
      callback.onSuccess();
    }
  }

  public static void startLogin(Activity activity) {
    PhoneVerificationActivity.startForResult(activity, 0, null, REQUEST_LOGIN);
  }
}
