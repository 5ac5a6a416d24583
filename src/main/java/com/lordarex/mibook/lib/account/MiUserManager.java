package com.lordarex.mibook.lib.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordarex.libcomm.utils.GsonUtils;
import com.lordarex.libmars.common.ConfigSingleton;

/** Keeps the signed-in user (smallest form; the account issue owns this class). */
public class MiUserManager {
  private static final String PREFS = "mi_user";
  private static final MiUserManager INSTANCE = new MiUserManager();

  public static MiUserManager getInstance() {
    return INSTANCE;
  }

  private SharedPreferences prefs() {
    return ConfigSingleton.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }

  public boolean isLoggedIn() {
    MiUser current = getUser();
    return current != null && current.getUid() != null && current.getToken() != null;
  }

  /** The signed-in user, or null. */
  public MiUser getUser() {
    return GsonUtils.getGson().fromJson(prefs().getString("user", null), MiUser.class);
  }

  public synchronized void saveUser(MiUser user) {
    prefs().edit().putString("user", GsonUtils.getGson().toJson(user)).apply();
  }
}
