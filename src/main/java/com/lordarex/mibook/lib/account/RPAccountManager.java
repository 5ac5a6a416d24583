/*
 * Reads and writes a reward account as JSON in a private preference file. Entries are keyed by the
 * signed-in user's id, so each user has their own. When no entry is saved, it builds one from the
 * coins and money of the user manager's last fetched account.
 */
package com.lordarex.mibook.lib.account;

import android.content.Context;

import com.lordarex.libcomm.utils.GsonUtils;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.mibook.lib.account.response.MiTaskAccount;
import com.lordarex.rpauth.response.MartianRPAccount;

/**
 * The signed-in user's reward account kept on the phone (one per user): the one saved last, else the coins and
 * money of the account last fetched; null when neither is known.
 */
public class RPAccountManager {
  private static final String PREFS = "mi_rp_account";

  public MartianRPAccount getRPAccount() {
    String saved = ConfigSingleton.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        .getString(key(), null);
    if (saved != null) {
      return GsonUtils.getGson().fromJson(saved, MartianRPAccount.class);
    }
    MiTaskAccount fetched = MiUserManager.getInstance().getTaskAccount();
    if (fetched == null) {
      return null;
    }
    // Only coins and money are copied; other fields keep their defaults.
    MartianRPAccount account = new MartianRPAccount();
    account.setCoins(fetched.getCoins());
    account.setMoney(fetched.getMoney());
    return account;
  }

  private static String key() {
    MiUser user = MiUserManager.getInstance().getUser();
    // With no user signed in the key is "account_null", a single shared entry.
    return "account_" + (user == null ? null : user.getUid());
  }

  public void saveRPAccount(MartianRPAccount account) {
    ConfigSingleton.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
        .putString(key(), GsonUtils.getGson().toJson(account)).apply();
  }
}
