/*
 * Defers an action until the user is signed in. login either runs the callback at once, or stores
 * it and opens the sign-in screen. That screen later calls onLoggedIn, which runs the stored
 * callback and drops it.
 */
package com.lordarex.mibook.helper;

import android.app.Activity;

import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.account.activity.LoginActivity;

/** Signs the user in (the sign-in screen) before an action that needs it. */
public class LoginHelper {
  /** Hears the sign-in. */
  public interface LoginCallback {
    void onSuccess();
  }

  /**
   * Holds at most one waiting callback; a second login call before sign-in completes replaces the
   * first.
   */
  private static LoginCallback pending;

  /** Runs {@code callback} now when signed in, else once the sign-in screen succeeds. */
  public static void login(Activity activity, LoginCallback callback) {
    if (MiConfigSingleton.getInstance().isUserLogin()) {
      callback.onSuccess();
      return;
    }
    pending = callback;
    LoginActivity.startForResult(activity, LoginActivity.REQUEST_LOGIN);
  }

  /** Opens the sign-in screen. */
  public static void startLogin(Activity activity) {
    LoginActivity.startForResult(activity, LoginActivity.REQUEST_LOGIN);
  }

  /** Called by the sign-in screen once signed in. */
  public static void onLoggedIn() {
    LoginCallback callback = pending;
    // Cleared before running, so a callback runs only once.
    pending = null;
    if (callback != null) {
      callback.onSuccess();
    }
  }
}
