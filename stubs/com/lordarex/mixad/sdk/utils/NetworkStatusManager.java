package com.lordarex.mixad.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Stand-in for the mixad SDK's network state. */
public final class NetworkStatusManager {
  private NetworkStatusManager() {
  }

  public static boolean isWiFiConnected() {
    Context context = MixSdkUtils.getContext();
    ConnectivityManager cm = context == null ? null
        : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
    return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
  }
}
