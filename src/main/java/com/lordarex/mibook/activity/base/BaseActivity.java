package com.lordarex.mibook.activity.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.core.base.activity.MiActivityBase;

/**
 * A screen that loads its data: its layout under a loading and an error view; {@link #onLoadData}
 * runs once the screen is created and again when the error view is tapped.
 */
public class BaseActivity extends MiActivityBase {
  private View contentRoot;
  private ProgressBar loadingView;
  private TextView errorView;
  private boolean loadStarted;

  @Override
  public void setContentView(int layoutResID) {
    FrameLayout frame = new FrameLayout(this);
    contentRoot = getLayoutInflater().inflate(layoutResID, frame, false);
    frame.addView(contentRoot);
    FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    loadingView = new ProgressBar(this);
    loadingView.setVisibility(View.GONE);
    frame.addView(loadingView, center);
    errorView = new TextView(this);
    errorView.setId(R.id.base_error_view);
    errorView.setVisibility(View.GONE);
    errorView.setPadding(32, 32, 32, 32);
    errorView.setOnClickListener(v -> {
      errorView.setVisibility(View.GONE);
      onLoadData();
    });
    frame.addView(errorView, center);
    super.setContentView(frame);
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    if (!loadStarted) {
      loadStarted = true;
      onLoadData();
    }
  }

  /** Loads the screen's data: at start, and again on a tap on the error view. */
  public void onLoadData() {
  }

  /** The root of the layout given to setContentView (not the frame around it). */
  @Override
  public View getContentView() {
    return contentRoot;
  }

  public void showLoadingView(boolean show) {
    loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  public void finishLoading() {
    showLoadingView(false);
  }

  /** Shows {@code message} over the content; a tap loads again. */
  public void showErrorView(String message) {
    finishLoading();
    errorView.setText(message);
    errorView.setVisibility(View.VISIBLE);
    contentRoot.setVisibility(View.INVISIBLE);
  }

  public void showEmptyView() {
    showErrorView(getString(R.string.load_empty));
  }

  public void showContentView() {
    errorView.setVisibility(View.GONE);
    contentRoot.setVisibility(View.VISIBLE);
  }

  public void startForResult(Class<?> activity, int requestCode) {
    startActivityForResult(activity, requestCode);
  }

  public void setPageTitle(String title) {
    setTitle(title);
  }
}
