package com.lordarex.libmars.common;

import com.lordarex.mibook.R;

/**
 * The app's theme: the current theme's styles and colours, day or night mode.
 */
public class ThemeManager {

  /** One theme: its style and colour resources. */
  public static class MiTheme {
    public int themeNoActionBar;
    public int colorPrimary;
    public int themeBackable;
  }

  private final MiTheme currentTheme = new MiTheme();

  public ThemeManager() {
    currentTheme.themeNoActionBar = R.style.Theme_Mi_NoActionBar;
    currentTheme.colorPrimary = R.color.theme_default;
    currentTheme.themeBackable = R.style.AppTheme;
  }

  /** The application's theme manager. */
  public static ThemeManager getInstance() {
    return ConfigSingleton.getInstance().themeManager;
  }

  public MiTheme getCurrentTheme() {
    return currentTheme;
  }

  /** The theme at {@code index} of the app's themes (there is one). */
  public MiTheme getTheme(int index) {
    if (index != 0) {
      throw new IndexOutOfBoundsException("no theme " + index);
    }
    return currentTheme;
  }

  /** Day unless night mode is on (ConfigSingleton's setting). */
  public boolean isDayMode() {
    return !ConfigSingleton.getInstance().isNightMode();
  }

  /** The drawable shown while an image loads or when it fails. */
  public int getImagePlaceholder() {
    return isDayMode() ? R.drawable.image_placeholder_day : R.drawable.image_placeholder_night;
  }

  /** Whether the app talks to the test servers (a debuggable build). */
  public boolean isTestEnv() {
    return ConfigSingleton.getInstance().isDebugMode();
  }

  /** Counts one more use of {@code key} and returns the count so far. */
  public int getCount(String key) {
    android.content.SharedPreferences prefs = ConfigSingleton.getInstance()
        .getSharedPreferences("counts", android.content.Context.MODE_PRIVATE);
    int count = prefs.getInt(key, 0) + 1;
    prefs.edit().putInt(key, count).apply();
    return count;
  }

  public static int dpToPx(float dp) {
    return Math.round(dp * android.content.res.Resources.getSystem().getDisplayMetrics().density);
  }

  public int getTextColorPrimary() {
    return isDayMode() ? 0xFF333333 : 0xFFBBBBBB;
  }

  public int getTextColorHint() {
    return isDayMode() ? 0xFF999999 : 0xFF666666;
  }

  /** The reader's text colour in the current mode. */
  public int getTextColor() {
    return isDayMode() ? 0xFF3E2723 : 0xFF9E9E9E;
  }

  /** The reader's control background in the current mode. */
  public int getBackgroundRes() {
    return isDayMode() ? R.drawable.reader_theme_background_day : R.drawable.reader_theme_background_night;
  }

  /** The background of a checked reader control. */
  public int getCheckedBackgroundRes() {
    return isDayMode() ? R.drawable.reader_theme_checked_day : R.drawable.reader_theme_checked_night;
  }

  /** The background of a button that can't be used yet. */
  public int getDisabledButtonBackground() {
    return R.drawable.border_button_round_default;
  }

  public int getNavigationTextColor() {
    return isDayMode() ? 0xFF333333 : 0xFFBBBBBB;
  }

  public int getNavigationBackgroundColor() {
    return isDayMode() ? 0xFFFFFFFF : 0xFF222222;
  }
}
