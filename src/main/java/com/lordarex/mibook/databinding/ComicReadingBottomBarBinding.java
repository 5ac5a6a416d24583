/*
 * Binds the comic_reading_bottom_bar layout: a LinearLayout root holding a seek-info layout with
 * chapter title, progress text and seek bar, plus the ComicBottomMenu and a night-mode icon.
 * inflate builds the view tree detached, optionally adds it to the parent, then hands it to bind,
 * which resolves the six children in a fixed order. Every field is set once in the private
 * constructor and is final, so a binding's references never change after bind returns.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lordarex.mibook.R;
import com.lordarex.mibook.comic.ui.ComicBottomMenu;

/** Typed references to the views of the comic_reading_bottom_bar layout. */
public final class ComicReadingBottomBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout seekInfoLayout;

  @NonNull
  public final TextView chapterTitle;

  @NonNull
  public final TextView chapterProgress;

  @NonNull
  public final SeekBar chapterSeekBar;

  /**
   * Typed as the app's own ComicBottomMenu, so the bottom_menu element in the layout must be that
   * class; otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ComicBottomMenu bottomMenu;

  @NonNull
  public final ImageView nightModeIcon;

  private ComicReadingBottomBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout seekInfoLayout, @NonNull TextView chapterTitle, @NonNull TextView chapterProgress, @NonNull SeekBar chapterSeekBar, @NonNull ComicBottomMenu bottomMenu, @NonNull ImageView nightModeIcon) {
    this.rootView = rootView;
    this.seekInfoLayout = seekInfoLayout;
    this.chapterTitle = chapterTitle;
    this.chapterProgress = chapterProgress;
    this.chapterSeekBar = chapterSeekBar;
    this.bottomMenu = bottomMenu;
    this.nightModeIcon = nightModeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicReadingBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is inflated standalone and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicReadingBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.comic_reading_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicReadingBottomBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id and breaks out on a null result, so after a break id
    // names the first missing view. For example, if chapter_progress is absent, the message names
    // chapter_progress even though seek_info_layout and chapter_title were found, and the later
    // three are never searched.
    missingId: {
      id = R.id.seek_info_layout;
      LinearLayout seekInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekInfoLayout == null) {
        break missingId;
      }

      id = R.id.chapter_title;
      TextView chapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitle == null) {
        break missingId;
      }

      id = R.id.chapter_progress;
      TextView chapterProgress = ViewBindings.findChildViewById(rootView, id);
      if (chapterProgress == null) {
        break missingId;
      }

      id = R.id.chapter_seek_bar;
      SeekBar chapterSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (chapterSeekBar == null) {
        break missingId;
      }

      id = R.id.bottom_menu;
      ComicBottomMenu bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.night_mode_icon;
      ImageView nightModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (nightModeIcon == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; the root cast needs a LinearLayout root.
      return new ComicReadingBottomBarBinding((LinearLayout) rootView, seekInfoLayout, chapterTitle, chapterProgress, chapterSeekBar, bottomMenu, nightModeIcon);
    }
    // getResourceName turns the failing integer id into its readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
