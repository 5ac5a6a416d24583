/*
 * Inflates or wraps the comic_reading_auto_sliding layout and holds its LinearLayout root together
 * with the one SeekBar inside it. Both inflate overloads end in bind, which looks up the SeekBar
 * once and then either returns a finished instance or throws. A caller therefore never holds a
 * binding with a null field.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lordarex.mibook.R;

/** Typed references to the views of the comic_reading_auto_sliding layout. */
public final class ComicReadingAutoSlidingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar speedSeekBar;

  /**
   * Private, so instances come only from bind, after the lookup has succeeded.
   */
  private ComicReadingAutoSlidingBinding(@NonNull LinearLayout rootView, @NonNull SeekBar speedSeekBar) {
    this.rootView = rootView;
    this.speedSeekBar = speedSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicReadingAutoSlidingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicReadingAutoSlidingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps the
    // root detached; attaching happens separately just below, and only on request.
    View root = inflater.inflate(R.layout.comic_reading_auto_sliding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicReadingAutoSlidingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.speed_seek_bar;
      SeekBar speedSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (speedSeekBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ComicReadingAutoSlidingBinding((LinearLayout) rootView, speedSeekBar);
    }
    // Reached only when the lookup broke out of the block; id still holds speed_seek_bar, and its
    // full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
