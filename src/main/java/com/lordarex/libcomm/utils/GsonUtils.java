package com.lordarex.libcomm.utils;

import com.google.gson.Gson;

/** The one Gson of the app. */
public class GsonUtils {
  private static final Gson GSON = new Gson();

  public static Gson getGson() {
    return GSON;
  }
}
