package com.lordarex.mibook.application;

import android.content.SharedPreferences;

import com.lordarex.libmars.common.ConfigSingleton;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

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
  private static final String PREF_MINA_VIEWED = "mina_viewed";

  /** The folder that downloaded books are saved in (it may not exist yet). */
  public String getDownloadPath() {
    File base = getExternalFilesDir(null);
    return new File(base != null ? base : getFilesDir(), "download").getPath();
  }

  /** Remembers that the mini-program task {@code id} was viewed. */
  public void markMinaViewed(int id) {
    SharedPreferences prefs = getSharedPreferences(PREF_MINA_VIEWED, MODE_PRIVATE);
    Set<String> ids = new HashSet<>(prefs.getStringSet(PREF_MINA_VIEWED, new HashSet<String>()));
    ids.add(String.valueOf(id));
    prefs.edit().putStringSet(PREF_MINA_VIEWED, ids).apply();
  }

  public boolean isMinaViewed(int id) {
    return getSharedPreferences(PREF_MINA_VIEWED, MODE_PRIVATE)
        .getStringSet(PREF_MINA_VIEWED, new HashSet<String>()).contains(String.valueOf(id));
  }

  // issue 9

  // issue 10

  // issue 11

  // issue 12

  // issue 13

  // issue 14
}
