/*
 * Base screen that adds toolbar titling, a back handler, an optional text action in the action
 * bar, sharing and night-mode tracking. onResume compares the current night flag with the one seen
 * at the last resume. When the two differ, it walks the whole view tree calling applyTheme on
 * ThemeAware views, then tells the subclass through onThemeChanged. setActionMenuText stores text
 * that onCreateOptionsMenu turns into an always-shown item whose tap calls onActionMenuClick.
 */
package com.lordarex.mibook.core.base.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import com.lordarex.libmars.activity.MarsActivity;

/**
 * The base of the app's screens.
 */
public class MiActivityBase extends MarsActivity {

  /** Titles the action bar with the screen's label. */
  public void initToolbar() {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(getTitle());
    }
  }

  /**
   * Null until the first onResume, so the first resume only records the mode and never counts as a
   * change.
   */
  private Boolean themedNight;

  public void onBackClick(View view) {
    finish();
  }

  /** Redraws the ThemeAware views and tells the screen when night mode changed while it was away. */
  @Override
  protected void onResume() {
    super.onResume();
    boolean night = com.lordarex.libmars.common.ConfigSingleton.getInstance().isNightMode();
    // The Boolean is unboxed when compared with the boolean, so values are compared, not
    // references.
    if (themedNight != null && themedNight != night) {
      applyTheme(getWindow().getDecorView());
      onThemeChanged(night);
    }
    themedNight = night;
  }

  /**
   * Depth-first: the view itself first, then each child in turn, recursively.
   */
  private static void applyTheme(View view) {
    if (view instanceof theme.ThemeAware) {
      ((theme.ThemeAware) view).applyTheme();
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        applyTheme(((ViewGroup) view).getChildAt(i));
      }
    }
  }

  /**
   * Null means no action item is added.
   */
  private String actionMenuText;

  /** Shows an action with {@code text} in the action bar; a tap calls {@link #onActionMenuClick}. */
  public void setActionMenuText(String text) {
    actionMenuText = text;
    // Makes the system call onCreateOptionsMenu again, so the item shows the new text.
    invalidateOptionsMenu();
  }

  public void onActionMenuClick(View view) {
  }

  @Override
  public boolean onCreateOptionsMenu(android.view.Menu menu) {
    if (actionMenuText != null) {
      menu.add(android.view.Menu.NONE, com.lordarex.mibook.R.id.action_menu, android.view.Menu.NONE, actionMenuText)
          .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
      menu.findItem(com.lordarex.mibook.R.id.action_menu).setOnMenuItemClickListener(item -> {
        // The tap passes null as the view, so overrides must not rely on that argument.
        onActionMenuClick(null);
        return true;
      });
    }
    return super.onCreateOptionsMenu(menu);
  }

  /** The view given to setContentView. */
  public View getContentView() {
    // The first child of the android.R.id.content frame, where setContentView puts the layout.
    return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
  }

  /** Called when the day/night theme changed while the screen was away (see onResume). */
  protected void onThemeChanged(boolean night) {
  }

  /** Shows {@code iconRes} on the screen's menu icon (the layout's menu_icon, if it has one). */
  public void setMenuIcon(int iconRes) {
    // findViewById returns null when the layout has no menu_icon, and the call then does nothing.
    android.widget.ImageView icon = findViewById(com.lordarex.mibook.R.id.menu_icon);
    if (icon != null) {
      icon.setImageResource(iconRes);
      icon.setVisibility(View.VISIBLE);
    }
  }

  public void setActionBarTitle(String title) {
    setTitle(title);
  }

  /** Lets the user share {@code text} through any app. */
  public void startShareActivity(String title, String text) {
    android.content.Intent share = new android.content.Intent(android.content.Intent.ACTION_SEND).setType("text/plain")
        .putExtra(android.content.Intent.EXTRA_SUBJECT, title).putExtra(android.content.Intent.EXTRA_TEXT, text);
    // The chooser lists the apps that accept plain text, with the title as its heading.
    startActivity(android.content.Intent.createChooser(share, title));
  }
}
