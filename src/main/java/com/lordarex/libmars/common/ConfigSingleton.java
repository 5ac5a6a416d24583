package com.lordarex.libmars.common;

import android.app.Application;

import java.io.File;

/**
 * The application: one instance for the process, reached through {@link #getInstance()}.
 */
public class ConfigSingleton extends Application {
  private static ConfigSingleton instance;

  public static ConfigSingleton getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }

  public boolean isNightMode() {
    return getSharedPreferences("settings", MODE_PRIVATE).getBoolean("night_mode", false);
  }

  public void setNightMode(boolean nightMode) {
    getSharedPreferences("settings", MODE_PRIVATE).edit().putBoolean("night_mode", nightMode).apply();
  }

  /** The test and beta server settings; both off: the production servers. */
  public boolean isTestEnv() {
    return android.preference.PreferenceManager.getDefaultSharedPreferences(this).getBoolean("test_env", false);
  }

  public boolean isBetaEnv() {
    return android.preference.PreferenceManager.getDefaultSharedPreferences(this).getBoolean("beta_env", false);
  }

  public static int dpToPx(float dp) {
    return Math.round(dp * getInstance().getResources().getDisplayMetrics().density);
  }

  public final ThemeManager themeManager = new ThemeManager();

  /** Where photos taken for upload are kept. */
  public File getPhotoDir() {
    File dir = getExternalFilesDir("photos");
    return dir != null ? dir : new File(getFilesDir(), "photos");
  }

  public String getOsVersion() {
    return android.os.Build.VERSION.RELEASE;
  }

  public String getVersionName() {
    try {
      return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    } catch (android.content.pm.PackageManager.NameNotFoundException e) {
      return "";
    }
  }

  public String getAndroidId() {
    return android.provider.Settings.Secure.getString(getContentResolver(),
        android.provider.Settings.Secure.ANDROID_ID);
  }

  /** The device id, or null without the phone-state permission. */
  @SuppressWarnings("deprecation")
  public String getImei() {
    try {
      return ((android.telephony.TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
    } catch (SecurityException e) {
      return null;
    }
  }

  /** The subscriber id, or null without the phone-state permission. */
  public String getImsi() {
    try {
      return ((android.telephony.TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSubscriberId();
    } catch (SecurityException e) {
      return null;
    }
  }

  /** "wifi", "mobile" or "none". */
  @SuppressWarnings("deprecation")
  public String getNetworkType() {
    android.net.NetworkInfo info = ((android.net.ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
        .getActiveNetworkInfo();
    if (info == null || !info.isConnected()) {
      return "none";
    }
    return info.getType() == android.net.ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
  }

  public String getDeviceModel() {
    return android.os.Build.MODEL;
  }

  /** Whether this is a debuggable build. */
  public boolean isDebugMode() {
    return (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }
}
