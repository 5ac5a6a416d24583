package com.lordarex.libmars.common;

import com.lordarex.mibook.R;

import java.util.Collections;
import java.util.List;

/** The app's themes and the one in use. */
public class ThemeManager {
  /** One theme: the styles its screens are set to. */
  public static class ThemeItem {
    public final int themeBackable;

    public ThemeItem(int themeBackable) {
      this.themeBackable = themeBackable;
    }
  }

  private final List<ThemeItem> themes = Collections.singletonList(new ThemeItem(R.style.AppTheme));
  private int current;

  public ThemeItem getCurrentTheme() {
    return themes.get(current);
  }

  public ThemeItem getTheme(int index) {
    return themes.get(index);
  }
}
