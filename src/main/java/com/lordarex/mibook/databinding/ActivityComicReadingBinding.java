/*
 * Holds typed references to the comic reading screen's views so callers avoid repeated lookups by
 * id. inflate builds the view tree from the layout and passes it to bind. bind looks up each
 * required view by id in a fixed order, and it either builds the binding or throws naming the
 * first id it could not find. The binding keeps no state besides these final references, so one
 * instance stays valid for as long as its inflated tree does.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lordarex.mibook.R;

/** Typed references to the views of the activity_comic_reading layout. */
public final class ActivityComicReadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView comicRecyclerView;

  @NonNull
  public final View statusBarBg;

  /**
   * ViewStub.inflate removes the stub from the tree and puts the inflated view in its place. After
   * that, this field still points to the detached stub, so the inflated view must be kept from
   * inflate's return value.
   */
  @NonNull
  public final ViewStub topBarStub;

  @NonNull
  public final ViewStub bannerStub;

  @NonNull
  public final ViewStub bottomBarStub;

  @NonNull
  public final ViewStub autoSlidingStub;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final TextView loadingHint;

  @NonNull
  public final ViewStub guideStub;

  private ActivityComicReadingBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView comicRecyclerView, @NonNull View statusBarBg, @NonNull ViewStub topBarStub, @NonNull ViewStub bannerStub, @NonNull ViewStub bottomBarStub, @NonNull ViewStub autoSlidingStub, @NonNull LinearLayout loadingContainer, @NonNull TextView loadingHint, @NonNull ViewStub guideStub) {
    this.rootView = rootView;
    this.comicRecyclerView = comicRecyclerView;
    this.statusBarBg = statusBarBg;
    this.topBarStub = topBarStub;
    this.bannerStub = bannerStub;
    this.bottomBarStub = bottomBarStub;
    this.autoSlidingStub = autoSlidingStub;
    this.loadingContainer = loadingContainer;
    this.loadingHint = loadingHint;
    this.guideStub = guideStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComicReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComicReadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself rather than the parent, and
    // attaching is done by hand below. If attachToParent is true, parent must not be null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_comic_reading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComicReadingBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block to the error path. Because id is set
    // before each lookup, after a break it holds exactly the id that was missing.
    missingId: {
      id = R.id.comic_recycler_view;
      // findChildViewById searches the root's descendants, not the root itself.
      RecyclerView comicRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (comicRecyclerView == null) {
        break missingId;
      }

      id = R.id.status_bar_bg;
      View statusBarBg = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBg == null) {
        break missingId;
      }

      id = R.id.top_bar_stub;
      ViewStub topBarStub = ViewBindings.findChildViewById(rootView, id);
      if (topBarStub == null) {
        break missingId;
      }

      id = R.id.banner_stub;
      ViewStub bannerStub = ViewBindings.findChildViewById(rootView, id);
      if (bannerStub == null) {
        break missingId;
      }

      id = R.id.bottom_bar_stub;
      ViewStub bottomBarStub = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarStub == null) {
        break missingId;
      }

      id = R.id.auto_sliding_stub;
      ViewStub autoSlidingStub = ViewBindings.findChildViewById(rootView, id);
      if (autoSlidingStub == null) {
        break missingId;
      }

      id = R.id.loading_container;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loading_hint;
      TextView loadingHint = ViewBindings.findChildViewById(rootView, id);
      if (loadingHint == null) {
        break missingId;
      }

      id = R.id.guide_stub;
      ViewStub guideStub = ViewBindings.findChildViewById(rootView, id);
      if (guideStub == null) {
        break missingId;
      }

      // Reached only when all nine views were found. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ActivityComicReadingBinding((FrameLayout) rootView, comicRecyclerView, statusBarBg, topBarStub, bannerStub, bottomBarStub, autoSlidingStub, loadingContainer, loadingHint, guideStub);
    }
    // getResourceName expands the id into its full package:type/entry name. For example, if only
    // the guide stub is absent, the message ends in id/guide_stub.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
