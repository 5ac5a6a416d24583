/*
 * Binds popupwindow_reader_dir: a LinearLayout root containing dirHeader, dirTitle, dirOrderIcon,
 * dirOrderText, a ListView, dirEmptyText and a plain dirDarkMask view. inflate creates the tree
 * and bind resolves the seven children in order, returning only when all are present. Any missing
 * child makes bind throw a NullPointerException carrying the first missing id's name. A layout
 * edit that drops or renames one of these ids therefore fails as soon as the binding is created.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lordarex.mibook.R;

/** Typed references to the views of the popupwindow_reader_dir layout. */
public final class PopupwindowReaderDirBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so dir_header must be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout dirHeader;

  @NonNull
  public final TextView dirTitle;

  @NonNull
  public final ImageView dirOrderIcon;

  @NonNull
  public final TextView dirOrderText;

  /**
   * Typed as ListView, so dir_list_view must be a ListView or a subclass for the assignment in
   * bind to hold.
   */
  @NonNull
  public final ListView dirListView;

  @NonNull
  public final TextView dirEmptyText;

  /**
   * A plain View, so dir_dark_mask may be any view type.
   */
  @NonNull
  public final View dirDarkMask;

  /**
   * Parameter order must match the argument order at the return in bind; several parameters share
   * TextView or View types, so a swap would compile silently.
   */
  private PopupwindowReaderDirBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dirHeader, @NonNull TextView dirTitle, @NonNull ImageView dirOrderIcon, @NonNull TextView dirOrderText, @NonNull ListView dirListView, @NonNull TextView dirEmptyText, @NonNull View dirDarkMask) {
    this.rootView = rootView;
    this.dirHeader = dirHeader;
    this.dirTitle = dirTitle;
    this.dirOrderIcon = dirOrderIcon;
    this.dirOrderText = dirOrderText;
    this.dirListView = dirListView;
    this.dirEmptyText = dirEmptyText;
    this.dirDarkMask = dirDarkMask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowReaderDirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowReaderDirBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached with the parent's layout params; addView below attaches only on request.
    View root = inflater.inflate(R.layout.popupwindow_reader_dir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowReaderDirBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if dir_list_view is missing, the first four views were found, id holds
      // R.id.dir_list_view at the break, and dir_empty_text and dir_dark_mask are never searched.
      id = R.id.dir_header;
      LinearLayout dirHeader = ViewBindings.findChildViewById(rootView, id);
      if (dirHeader == null) {
        break missingId;
      }

      id = R.id.dir_title;
      TextView dirTitle = ViewBindings.findChildViewById(rootView, id);
      if (dirTitle == null) {
        break missingId;
      }

      id = R.id.dir_order_icon;
      ImageView dirOrderIcon = ViewBindings.findChildViewById(rootView, id);
      if (dirOrderIcon == null) {
        break missingId;
      }

      id = R.id.dir_order_text;
      TextView dirOrderText = ViewBindings.findChildViewById(rootView, id);
      if (dirOrderText == null) {
        break missingId;
      }

      id = R.id.dir_list_view;
      ListView dirListView = ViewBindings.findChildViewById(rootView, id);
      if (dirListView == null) {
        break missingId;
      }

      id = R.id.dir_empty_text;
      TextView dirEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (dirEmptyText == null) {
        break missingId;
      }

      id = R.id.dir_dark_mask;
      View dirDarkMask = ViewBindings.findChildViewById(rootView, id);
      if (dirDarkMask == null) {
        break missingId;
      }

      // All seven children were found; the cast requires a LinearLayout root.
      return new PopupwindowReaderDirBinding((LinearLayout) rootView, dirHeader, dirTitle, dirOrderIcon, dirOrderText, dirListView, dirEmptyText, dirDarkMask);
    }
    // The message names only the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
