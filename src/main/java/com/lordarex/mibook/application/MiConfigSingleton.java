package com.lordarex.mibook.application;

import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.mibook.lib.account.MiUserManager;
import com.lordarex.mibook.lib.account.response.MiTaskAccount;

/**
 * The app's application class: its settings and managers.
 */
public class MiConfigSingleton extends ConfigSingleton {

  public static MiConfigSingleton getInstance() {
    return (MiConfigSingleton) ConfigSingleton.getInstance();
  }

  // issue 3

  // issue 4

  // issue 5

  // issue 6

  // issue 7

  // issue 8

  // issue 9

  // issue 10
  public final MiUserManager userManager = MiUserManager.getInstance();

  public boolean isUserLogin() {
    return userManager.isLoggedIn();
  }

  /** The account last fetched for the signed-in user (AccountFetcher), or null. */
  public MiTaskAccount getTaskAccount() {
    return userManager.getTaskAccount();
  }

  public boolean isVipMember() {
    MiTaskAccount account = getTaskAccount();
    return account != null && account.getIsVip() > 0;
  }

  // issue 11

  // issue 12

  // issue 13

  // issue 14
}
