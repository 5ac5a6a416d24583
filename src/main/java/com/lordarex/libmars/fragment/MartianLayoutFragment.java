package com.lordarex.libmars.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lordarex.mibook.R;

/**
 * A fragment showing the layout {@link #getLayoutId()}, which loads its data once on start
 * ({@link #loadData()}) under a progress bar; on failure an error text whose tap loads again.
 */
public abstract class MartianLayoutFragment extends Fragment {
  protected Activity activity;
  private View rootView;
  private ProgressBar loadingView;
  private TextView errorView;
  private boolean loaded;

  public abstract int getLayoutId();

  public abstract void loadData();

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    activity = (Activity) context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    FrameLayout frame = new FrameLayout(inflater.getContext());
    rootView = inflater.inflate(getLayoutId(), frame, false);
    frame.addView(rootView);
    loadingView = new ProgressBar(inflater.getContext());
    frame.addView(loadingView, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    errorView = new TextView(inflater.getContext());
    errorView.setText(R.string.loading_error_retry);
    errorView.setVisibility(View.GONE);
    errorView.setOnClickListener(v -> {
      errorView.setVisibility(View.GONE);
      loadingView.setVisibility(View.VISIBLE);
      loadData();
    });
    frame.addView(errorView, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    return frame;
  }

  public View getRootView() {
    return rootView;
  }

  @Override
  public void onStart() {
    super.onStart();
    if (!loaded) {
      loaded = true;
      loadData();
    }
  }

  public void onLoadingFinished() {
    loadingView.setVisibility(View.GONE);
  }

  public void showErrorView() {
    loadingView.setVisibility(View.GONE);
    errorView.setVisibility(View.VISIBLE);
  }
}
