/*
 * Wraps the screen's layout in a frame that holds content, loading and error views, and switches
 * among them. setContentView must be called before the show and hide methods, which use the views
 * it caches. onPostCreate and the retry button both call onRetryLoading, the hook a subclass
 * overrides; the subclass then calls hideLoading or showLoadError as the result comes in.
 */
package com.lordarex.mibook.activity.base;

import android.view.View;
import android.view.ViewGroup;

import com.lordarex.mibook.R;
import com.lordarex.mibook.lib.model.activity.BackableActivity;

/** A screen whose content gives way to a loading view, or to a load error with a retry button. */
public class MiRetryLoadingActivity extends BackableActivity {
  private ViewGroup contentFrame;
  private View loadingView;
  private View errorView;

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(R.layout.mi_retry_loading);
    contentFrame = findViewById(R.id.retry_content);
    loadingView = findViewById(R.id.retry_loading);
    errorView = findViewById(R.id.retry_error);
    // attachToRoot true places the screen's layout directly inside the content frame.
    getLayoutInflater().inflate(layoutResID, contentFrame, true);
  }

  public void showLoading() {
    loadingView.setVisibility(View.VISIBLE);
    // showLoading leaves the content frame as it is, so the loading view appears alongside
    // whatever content is showing.
    errorView.setVisibility(View.GONE);
  }

  public void hideLoading() {
    loadingView.setVisibility(View.GONE);
    errorView.setVisibility(View.GONE);
    contentFrame.setVisibility(View.VISIBLE);
  }

  public void showLoadError() {
    loadingView.setVisibility(View.GONE);
    // The content is GONE during an error, and only hideLoading makes it visible again.
    contentFrame.setVisibility(View.GONE);
    errorView.setVisibility(View.VISIBLE);
  }

  public void setLoading(boolean loading) {
    if (loading) {
      showLoading();
    } else {
      hideLoading();
    }
  }

  /** The retry button of the load error: the error gives way to the content, which loads again. */
  public void onLibmarsRetryClick(View view) {
    hideLoading();
    onRetryLoading();
  }

  @Override
  protected void onPostCreate(android.os.Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    onRetryLoading();
  }

  /** Loads the screen's data: once it is created, and on each retry. */
  public void onRetryLoading() {
  }
}
