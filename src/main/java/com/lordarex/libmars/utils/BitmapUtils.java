/*
 * Decodes a whole byte array into a Bitmap with BitmapFactory. The array must not be null, because
 * its length is read.
 */
package com.lordarex.libmars.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Bitmap helpers. */
public class BitmapUtils {
  /** The image held in {@code bytes}, or null when they hold none. */
  public static Bitmap decodeBytes(byte[] bytes) {
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
  }
}
