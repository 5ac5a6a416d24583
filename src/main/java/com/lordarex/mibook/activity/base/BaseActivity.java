/*
 * Wraps every content layout in a shared frame and drives its loading, empty and error states.
 * setContentView must run before any other method here, because it inflates the frame and caches
 * the bar and tip views that the others use directly. After creation, onPostCreate calls
 * onLoadData, which calls startSearch unless the screen is finishing; subclasses override either
 * one. showErrorView hides the content and turns the empty tip into a retry button that calls
 * onLoadData again.
 */
package com.lordarex.mibook.activity.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordarex.libmars.activity.ActivityStyle;
import com.lordarex.mibook.R;
import com.lordarex.mibook.core.base.activity.MiActivityBase;

/**
 * A screen in a frame of its own: a bar (back, a custom part in the {@code actionbar_container}
 * stub, a text menu), the content, a loading tip and an empty tip. Once created it loads its data
 * through {@link #onLoadData()}.
 */
public class BaseActivity extends MiActivityBase {
  private View contentLayout;
  private View backAction;
  private TextView actionMenu;
  private TextView loadingTip;
  private TextView emptyTip;

  @Override
  public void setContentView(int layoutResID) {
    // The frame, not the given layout, becomes the window's content; the given layout is inflated
    // into the frame next.
    super.setContentView(R.layout.activity_base);
    ViewGroup frame = findViewById(R.id.base_content);
    // attachToRoot false only inflates the layout. Adding it at index 0 then puts it ahead of any
    // children the frame already has.
    contentLayout = getLayoutInflater().inflate(layoutResID, frame, false);
    frame.addView(contentLayout, 0);
    backAction = findViewById(R.id.base_back_action);
    actionMenu = findViewById(R.id.base_action_menu);
    loadingTip = findViewById(R.id.base_loading_tip);
    emptyTip = findViewById(R.id.base_empty_tip);
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    onLoadData();
  }

  /** Loads the screen's data; called once the screen is created. */
  public void onLoadData() {
    // A screen that finished during onCreate skips loading altogether.
    if (!isFinishing()) {
      startSearch();
    }
  }

  public void startSearch() {
  }

  @Override
  public View getContentView() {
    // Returns the inflated screen layout, not the frame; the result is null before setContentView
    // has run.
    return contentLayout;
  }

  public void setBackActionVisible(boolean visible) {
    // GONE also takes the button's space out of the bar's layout.
    backAction.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setActionMenuText(String text) {
    actionMenu.setText(text);
    // The menu appears only once a text is set, and no method here hides it again.
    actionMenu.setVisibility(View.VISIBLE);
  }

  public void onBackActionClick(View view) {
    finish();
  }

  public void onActionMenuClick(View view) {
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    inflateOptionsMenu(menu);
    // Subclass entries are added before the default handling, whose return value decides whether
    // the menu is shown.
    return super.onCreateOptionsMenu(menu);
  }

  /** Adds the screen's entries to the options menu. */
  protected void inflateOptionsMenu(Menu menu) {
  }

  /** Whether a network is connected; says so when none is. */
  public boolean checkNetwork() {
    NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
        .getActiveNetworkInfo();
    // No active network and a network that is not yet connected both count as offline; the message
    // is shown before false is returned.
    if (info == null || !info.isConnected()) {
      showMsg(getString(R.string.network_unavailable));
      return false;
    }
    return true;
  }

  public void showLoadingView(String hint) {
    loadingTip.setText(hint);
    loadingTip.setVisibility(View.VISIBLE);
  }

  public void hideLoadingTip() {
    loadingTip.setVisibility(View.GONE);
  }

  public void showEmptyTip(String tip) {
    emptyTip.setText(tip);
    emptyTip.setVisibility(View.VISIBLE);
  }

  public void hideEmptyTip() {
    emptyTip.setVisibility(View.GONE);
  }

  /**
   * true shows the default loading text; false only hides the tip and leaves the content and the
   * empty tip as they are.
   */
  public void showLoadingView(boolean show) {
    if (show) {
      showLoadingView(getString(R.string.loading));
    } else {
      hideLoadingTip();
    }
  }

  /** Shows {@code message} instead of the content; a tap on it loads again. */
  public void showErrorView(String message) {
    hideLoadingTip();
    // INVISIBLE keeps the content's space in the layout while the tip stands in for it.
    contentLayout.setVisibility(View.INVISIBLE);
    showEmptyTip(message);
    // Each call replaces the listener. A tap hides the tip and reloads, but the content stays
    // invisible until the screen calls showContentView.
    emptyTip.setOnClickListener(v -> {
      hideEmptyTip();
      onLoadData();
    });
  }

  public void showEmptyView() {
    showErrorView(getString(R.string.load_empty));
  }

  public void showContentView() {
    hideEmptyTip();
    // Restores the content that showErrorView or showEmptyView hid; it does not hide the loading
    // tip.
    contentLayout.setVisibility(View.VISIBLE);
  }

  // The bar of the bonus pool screen.
  private ActivityStyle activityStyle = ActivityStyle.DEFAULT;

  /** TRANSPARENT_BAR lays the bar over the content. */
  public void setActivityStyle(ActivityStyle style) {
    activityStyle = style;
    // Only TRANSPARENT_BAR changes the window; any other style is only stored.
    if (style == ActivityStyle.TRANSPARENT_BAR) {
      getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }
  }

  /** Dark status bar icons (on a light bar) or light ones. */
  public void setDarkStatusBar(boolean dark) {
    View decor = getWindow().getDecorView();
    int flags = decor.getSystemUiVisibility();
    // Sets or clears just the light-status-bar flag and keeps the other system UI flags as they
    // were.
    decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
  }

  /**
   * backAction is cast to TextView, so the back view in activity_base must be a TextView or this
   * throws ClassCastException.
   */
  public void setActionBarTextColor(int color) {
    ((TextView) backAction).setTextColor(color);
    actionMenu.setTextColor(color);
  }

  /**
   * Colours the view that directly holds the back action, not the whole window.
   */
  public void setActionBarBackground(int color) {
    ((View) backAction.getParent()).setBackgroundColor(color);
  }
}
