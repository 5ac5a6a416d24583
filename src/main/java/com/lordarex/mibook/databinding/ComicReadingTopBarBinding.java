/*
 * Binds the comic_reading_top_bar layout, holding its LinearLayout root plus a status-bar view,
 * the book-name text and a vip text. bind looks them up in the order status_bar, book_name,
 * vip_text. The first one missing stops the lookup and is reported by name in a
 * NullPointerException. The inflate overloads only create the view tree and leave every lookup to
 * bind.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lordarex.mibook.R;

/** Typed references to the views of the comic_reading_top_bar layout. */
public final class ComicReadingTopBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so the status_bar element can be any view type.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView vipText;

  private ComicReadingTopBarBinding(@NonNull LinearLayout rootView, @NonNull View statusBar, @NonNull TextView bookName, @NonNull TextView vipText) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.bookName = bookName;
    this.vipText = vipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicReadingTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicReadingTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.comic_reading_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicReadingTopBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; if book_name is missing, id holds R.id.book_name at the break
    // and vip_text is never searched.
    missingId: {
      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.vip_text;
      TextView vipText = ViewBindings.findChildViewById(rootView, id);
      if (vipText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ComicReadingTopBarBinding((LinearLayout) rootView, statusBar, bookName, vipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
