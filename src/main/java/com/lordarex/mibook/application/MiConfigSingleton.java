package com.lordarex.mibook.application;

import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.common.ThemeManager;
import com.lordarex.mibook.lib.account.MiUserManager;
import com.lordarex.mibook.lib.model.manager.BookManager;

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
  public final ThemeManager themeManager = new ThemeManager();
  public final BookManager bookManager = new BookManager();
  public final MiUserManager userManager = MiUserManager.getInstance();

  public boolean isUserLogin() {
    return userManager.isLoggedIn();
  }

  // issue 7

  // issue 8

  // issue 9

  // issue 10

  // issue 11

  // issue 12

  // issue 13

  // issue 14
}
