/*
 * Adds a centred ProgressBar over the content once the screen is created, then calls onLoadData.
 * hideLoadingView removes the bar, and any later call does nothing.
 */
package com.lordarex.mibook.activity.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lordarex.mibook.core.base.activity.MiActivityBase;

/**
 * A screen that loads its data once it is built: shows a loading mark over the content and calls
 * {@link #onLoadData()}; the screen hides the mark when its data is in.
 */
public class MiPopupRetryLoadingActivity extends MiActivityBase {
  private ProgressBar loadingView;

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    loadingView = new ProgressBar(this);
    // This runs in onPostCreate, after the subclass has set its content, so the bar is added as an
    // extra view on top of that content.
    addContentView(loadingView, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    onLoadData();
  }

  /** Starts loading the screen's data. */
  public void onLoadData() {
  }

  public void hideLoadingView() {
    // The field is cleared after removal, so repeated calls do nothing; before onPostCreate it is
    // also null.
    if (loadingView != null) {
      ((ViewGroup) loadingView.getParent()).removeView(loadingView);
      loadingView = null;
    }
  }
}
