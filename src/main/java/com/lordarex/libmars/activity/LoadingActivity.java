package com.lordarex.libmars.activity;

import android.view.View;

import com.lordarex.libmars.common.ConfigSingleton;

/** A full-screen capable screen with a loading view over its content. */
public class LoadingActivity extends MarsActivity {
  private boolean swipeBackEnabled = true;
  private boolean fullscreenEnabled;
  private boolean touchLocked;

  /** The view shown while loading; null: none. */
  public View getLoadingParentView() {
    return null;
  }

  public void showLoadingView(boolean show) {
    View view = getLoadingParentView();
    if (view != null) {
      view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
  }

  public void setSwipeBackEnable(boolean enabled) {
    swipeBackEnabled = enabled;
  }

  public void setFullscreenEnabled(boolean enabled) {
    fullscreenEnabled = enabled;
  }

  /** Marks the content as covered (a first-use guide over it). */
  public void setTouchLocked(boolean locked) {
    touchLocked = locked;
  }

  public boolean isTouchLocked() {
    return touchLocked;
  }

  /** Hides or shows the status and navigation bars. */
  public void updateSystemUi(boolean fullscreen, boolean hideNavigation, boolean lightStatusBar) {
    int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    if (fullscreen && fullscreenEnabled) {
      flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }
    if (hideNavigation) {
      flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }
    if (lightStatusBar) {
      flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }
    getWindow().getDecorView().setSystemUiVisibility(flags);
  }

  /** Applies the stored night mode to this screen. */
  public void applyNightMode() {
    onDarkModeChanged(ConfigSingleton.getInstance().isNightMode());
  }

  /** Called when the screen switches between day and night. */
  protected void onDarkModeChanged(boolean dark) {
  }
}
