/*
 * Binds reading_dir_item, holding its FrameLayout root and the TextView found as chapter_item.
 * inflate builds the row detached and passes it to bind. bind returns the binding, or throws
 * naming chapter_item when that child is absent.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lordarex.mibook.R;

/** Typed references to the views of the reading_dir_item layout. */
public final class ReadingDirItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as TextView, so chapter_item must be a TextView or a subclass.
   */
  @NonNull
  public final TextView chapterItem;

  private ReadingDirItemBinding(@NonNull FrameLayout rootView, @NonNull TextView chapterItem) {
    this.rootView = rootView;
    this.chapterItem = chapterItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingDirItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingDirItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with parent for layout params but unattached; attachment happens below only when
    // requested.
    View root = inflater.inflate(R.layout.reading_dir_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingDirItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chapter_item;
      TextView chapterItem = ViewBindings.findChildViewById(rootView, id);
      if (chapterItem == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new ReadingDirItemBinding((FrameLayout) rootView, chapterItem);
    }
    // Only a missing chapter_item can reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
