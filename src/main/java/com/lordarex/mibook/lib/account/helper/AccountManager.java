/*
 * Stores one boolean, automatic purchase of the next chapter, in a preference file behind a single
 * shared instance; it stays off until set.
 */
package com.lordarex.mibook.lib.account.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordarex.libmars.common.ConfigSingleton;

/**
 * The signed-in account's settings: buying the next chapter automatically.
 */
public class AccountManager {
  private static final AccountManager INSTANCE = new AccountManager();

  public static AccountManager instance() {
    return INSTANCE;
  }

  private SharedPreferences prefs() {
    // Looked up on each call rather than cached, so it follows the current config object.
    return ConfigSingleton.getInstance().getSharedPreferences("account", Context.MODE_PRIVATE);
  }

  public boolean isAutoBuyNextChapter() {
    return prefs().getBoolean("auto_buy_next_chapter", false);
  }

  public void setAutoBuyNextChapter(boolean autoBuy) {
    prefs().edit().putBoolean("auto_buy_next_chapter", autoBuy).apply();
  }
}
