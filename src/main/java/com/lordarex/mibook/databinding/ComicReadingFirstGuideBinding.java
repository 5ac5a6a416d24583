/*
 * Wraps the comic_reading_first_guide layout, exposing its LinearLayout root and the TextView
 * found as guide_button. inflate creates the tree and delegates to bind. bind finds that one child
 * and either builds the binding or throws with the missing id's resource name.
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

/** Typed references to the views of the comic_reading_first_guide layout. */
public final class ComicReadingFirstGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the guide_button element must be a TextView or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final TextView guideButton;

  private ComicReadingFirstGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView guideButton) {
    this.rootView = rootView;
    this.guideButton = guideButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicReadingFirstGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated standalone and must be added to a hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicReadingFirstGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.comic_reading_first_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicReadingFirstGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guide_button;
      TextView guideButton = ViewBindings.findChildViewById(rootView, id);
      if (guideButton == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the layout root, or ClassCastException is thrown.
      return new ComicReadingFirstGuideBinding((LinearLayout) rootView, guideButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only a missing guide_button can lead here, since it is the single lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
