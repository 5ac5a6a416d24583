/*
 * Reads and writes whole text files, as UTF-8, in the app's private file storage through the
 * Context file methods.
 */
package com.lordarex.libsupport;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Reads and writes small text files in the app's private storage. */
public class FileUtils {
  /** The file's text, or null when it doesn't exist. */
  public static String readFile(Context context, String name) throws IOException {
    try (InputStream in = context.openFileInput(name)) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      // The whole file is gathered before decoding, so a multi-byte character split between two
      // 4096-byte reads still decodes correctly.
      for (int n; (n = in.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
      return new String(out.toByteArray(), StandardCharsets.UTF_8);
    } catch (FileNotFoundException e) {
      return null;
    }
  }

  public static void writeFile(Context context, String name, String content) throws IOException {
    // MODE_PRIVATE replaces any existing content rather than appending to it.
    try (OutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
      out.write(content.getBytes(StandardCharsets.UTF_8));
    }
  }
}
