/*
 * Wraps the activity_search_results layout. inflate creates the views and passes the root to bind,
 * which finds the result list and the empty-state view once and stores them with the LinearLayout
 * root. A layout lacking either id fails in bind rather than later, when the fields are used.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordarex.mibook.R;

/**
 * Holds the views of activity_search_results, each found once in bind.
 */
public final class SearchResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  /**
   * Typed only as View, so whatever widget the layout uses for the empty state is accepted here.
   */
  @NonNull
  public final View emptyView;

  private SearchResultsBinding(@NonNull LinearLayout rootView, @NonNull ListView listView, @NonNull View emptyView) {
    this.rootView = rootView;
    this.listView = listView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultsBinding bind(@NonNull View rootView) {
    // Lookups run list first, then empty view, and the first missing one ends the block with id
    // still naming it. For example, a layout with no empty_view id throws a message naming that
    // id.
    int id;
    missingId: {
      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout.
      return new SearchResultsBinding((LinearLayout) rootView, listView, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
