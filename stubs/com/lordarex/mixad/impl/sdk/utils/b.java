package com.lordarex.mixad.impl.sdk.utils;

import android.util.Log;

import kotlin.jvm.functions.Function0;

/** Stand-in for the mixad SDK's logger: writes the message the lambda builds. */
public final class b {
  private static final String TAG = "MixAd";

  private b() {
  }

  public static void a(Function0<String> message, String tag) {
    Log.d(tag, message.invoke());
  }

  public static void b(Function0<String> message) {
    Log.d(TAG, message.invoke());
  }
}
