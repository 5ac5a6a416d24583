/*
 * Wraps the activity_source_switch layout, whose root is a FrameLayout. inflate builds the tree,
 * and bind pulls out the results list and the loading view. bind throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordarex.mibook.R;

/**
 * Holds the views of activity_source_switch, each found once in bind.
 */
public final class SourceSwitchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView resultsList;

  /**
   * A plain View, so any widget serving as the loading indicator fits; nothing in this class
   * changes its visibility.
   */
  @NonNull
  public final View loadingView;

  private SourceSwitchBinding(@NonNull FrameLayout rootView, @NonNull ListView resultsList, @NonNull View loadingView) {
    this.rootView = rootView;
    this.resultsList = resultsList;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SourceSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SourceSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and a parent that may be null; the optional attach happens
    // afterwards through addView.
    View root = inflater.inflate(R.layout.activity_source_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SourceSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.results_list;
      ListView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast to FrameLayout assumes the layout's root element; another root type would throw
      // ClassCastException here.
      return new SourceSwitchBinding((FrameLayout) rootView, resultsList, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
