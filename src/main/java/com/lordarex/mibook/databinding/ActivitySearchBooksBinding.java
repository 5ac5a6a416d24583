/*
 * Binds the search results screen to its two views. inflate builds the tree and hands it to bind,
 * which looks up the result list and then the text search view. It returns the binding only if
 * both exist, and otherwise throws naming the missing id.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordarex.libmars.widget.recyclerview.IRecyclerView;
import com.lordarex.mibook.R;

/**
 * Holds the views of activity_search_books (the search results), each found once in bind.
 */
public final class ActivitySearchBooksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IRecyclerView searchResultList;

  @NonNull
  public final TextView txtSearchView;

  private ActivitySearchBooksBinding(@NonNull LinearLayout rootView, @NonNull IRecyclerView searchResultList, @NonNull TextView txtSearchView) {
    this.rootView = rootView;
    this.searchResultList = searchResultList;
    this.txtSearchView = txtSearchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBooksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root, so bind receives the right view. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_search_books, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBooksBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was absent.
    missingId: {
      id = R.id.search_result_list;
      // The list is searched for first. If both views are missing, the message names
      // search_result_list.
      IRecyclerView searchResultList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultList == null) {
        break missingId;
      }

      id = R.id.txt_search_view;
      TextView txtSearchView = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivitySearchBooksBinding((LinearLayout) rootView, searchResultList, txtSearchView);
    }
    // getResourceName turns the number into a readable package:id/name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
