/*
 * Guards the private category with a password whose SHA-256 digest, written as lowercase hex, is
 * stored under one key in the "password" preferences file. setPassword writes the digest,
 * checkPassword digests its input again and compares the two strings, and hasPassword only tests
 * whether the key exists.
 */
package com.lordarex.mibook.lib.model.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The private category's password, kept as a SHA-256 digest in the preferences.
 */
public class PasswordManager {
  private static final String KEY = "secret_category_password";
  private final Context context;

  public PasswordManager(Context context) {
    this.context = context;
  }

  private SharedPreferences prefs() {
    return context.getSharedPreferences("password", Context.MODE_PRIVATE);
  }

  public boolean hasPassword() {
    return prefs().contains(KEY);
  }

  /**
   * Returns false when no password is stored, because the digest is never null and equals(null) is
   * false.
   */
  public boolean checkPassword(String password) {
    return digest(password).equals(prefs().getString(KEY, null));
  }

  public void setPassword(String password) {
    prefs().edit().putString(KEY, digest(password)).apply();
  }

  private static String digest(String password) {
    try {
      StringBuilder hex = new StringBuilder();
      // Each byte becomes two hex digits, so the stored string is always 64 characters long.
      for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
        hex.append(String.format("%02x", b));
      }
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
