/*
 * A LinearLayout for the comic reader's bottom menu whose background updateTheme sets from the
 * night-mode flag in MiConfigSingleton.
 */
package com.lordarex.mibook.comic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;

/** The comic reader's bottom menu row, drawn in the day or night colours. */
public class ComicBottomMenu extends LinearLayout {
  public ComicBottomMenu(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void updateTheme() {
    // The colour changes only when updateTheme is called. getColor with a null theme reads the
    // plain resource value.
    setBackgroundColor(getResources().getColor(MiConfigSingleton.getInstance().isNightMode()
        ? R.color.reading_bg_night : R.color.comic_menu_bg, null));
  }
}
