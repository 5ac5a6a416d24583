package com.lordarex.mibook.lib.account.utils;

import android.app.Activity;

import com.lordarex.mibook.activity.account.PhoneVerificationActivity;

/** Sends the user to sign in; the screen answers request {@link #REQUEST_LOGIN} with RESULT_OK. */
public class LoginHelper {
  public static final int REQUEST_LOGIN = 10001;

  public static void startLogin(Activity activity) {
    PhoneVerificationActivity.startForResult(activity, 0, null, REQUEST_LOGIN);
  }
}
