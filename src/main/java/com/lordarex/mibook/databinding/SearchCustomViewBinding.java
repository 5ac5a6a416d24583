/*
 * Wraps the search_custom_view layout. inflate builds the view tree and passes its root to bind.
 * bind looks up the input field, the clear icon and the engine icon once and keeps them in final
 * fields, so callers reach them without repeated findViewById calls. getRoot returns the
 * LinearLayout that holds them.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lordarex.mibook.R;

/**
 * Holds the views of search_custom_view (the results screen's search bar), each found once in bind.
 */
public final class SearchCustomViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the given view to LinearLayout, so a layout whose top
   * element is another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView searchClear;

  @NonNull
  public final ImageView searchEngineIcon;

  private SearchCustomViewBinding(@NonNull LinearLayout rootView, @NonNull EditText searchInput, @NonNull ImageView searchClear, @NonNull ImageView searchEngineIcon) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.searchClear = searchClear;
    this.searchEngineIcon = searchEngineIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters.
    // Attaching, when asked, is done by the explicit addView below, and that step needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.search_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCustomViewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. When a lookup fails, the break leaves it at that id, and the
    // code after the block turns it into a resource name for the exception message.
    int id;
    missingId: {
      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_clear;
      ImageView searchClear = ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.search_engine_icon;
      ImageView searchEngineIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchEngineIcon == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view.
      return new SearchCustomViewBinding((LinearLayout) rootView, searchInput, searchClear, searchEngineIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
