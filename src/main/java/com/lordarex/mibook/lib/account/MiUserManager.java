/*
 * Keeps one shared manager that caches the signed-in user and the last fetched account in memory,
 * read lazily from JSON in a private preference file. Every access first calls load, which reads
 * the file once per application object. Every write updates the cache and the file together.
 * Saving a new user or signing out drops the cached account, so it never outlives the user it
 * belonged to.
 */
package com.lordarex.mibook.lib.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordarex.libcomm.utils.GsonUtils;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.mibook.lib.account.response.MiTaskAccount;

/** Keeps the signed-in user and the last account fetched for it (in the app's preferences). */
public class MiUserManager {
  private static final String PREFS = "mi_user";
  private static final MiUserManager INSTANCE = new MiUserManager();
  /** The reward account kept on the phone (news rewards). */
  public final RPAccountManager accountManager = new RPAccountManager();

  private MiUser user;
  private MiTaskAccount taskAccount;
  /**
   * The application object the cache was read for; a different one forces a fresh read.
   */
  private Object loadedFor;

  public static MiUserManager getInstance() {
    return INSTANCE;
  }

  private SharedPreferences prefs() {
    return ConfigSingleton.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }

  private synchronized void load() {
    // Read again for a new application (a test's fresh process state).
    if (loadedFor == ConfigSingleton.getInstance()) {
      return;
    }
    loadedFor = ConfigSingleton.getInstance();
    SharedPreferences prefs = prefs();
    // When the key is absent the string is null, and parsing yields null.
    user = GsonUtils.getGson().fromJson(prefs.getString("user", null), MiUser.class);
    taskAccount = GsonUtils.getGson().fromJson(prefs.getString("task_account", null), MiTaskAccount.class);
  }

  public boolean isLoggedIn() {
    MiUser current = getUser();
    return current != null && current.getUid() != null && current.getToken() != null;
  }

  /** The signed-in user, or null. */
  public MiUser getUser() {
    load();
    return user;
  }

  public synchronized void saveUser(MiUser user) {
    load();
    this.user = user;
    this.taskAccount = null;
    prefs().edit().putString("user", GsonUtils.getGson().toJson(user)).remove("task_account").apply();
  }

  public synchronized void logout() {
    load();
    user = null;
    taskAccount = null;
    // Clears the whole file, which also removes the saved account.
    prefs().edit().clear().apply();
  }

  /** The last account fetched, or null. */
  public MiTaskAccount getTaskAccount() {
    load();
    return taskAccount;
  }

  public synchronized void saveTaskAccount(MiTaskAccount account) {
    load();
    taskAccount = account;
    prefs().edit().putString("task_account", GsonUtils.getGson().toJson(account)).apply();
  }
}
