/*
 * Computes an MD5 digest and renders it as lower-case hex.
 */
package com.lordarex.libsupport;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Hashes. */
public class HashUtils {
  /** The MD5 of {@code data} in lower-case hex. */
  public static String digest(byte[] data) {
    try {
      StringBuilder hex = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
        // %02x writes each byte as two digits, so a byte of -1 becomes ff and the result is always
        // 32 characters.
        hex.append(String.format("%02x", b));
      }
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
