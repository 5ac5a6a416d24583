/*
 * Binds activity_mi_weixin_fans: a LinearLayout root with a PagerSlidingTabStrip, a ViewPager and
 * a loading view. bind resolves tab_strip, view_pager and loading_view in that order. It builds
 * the binding only when all three are present, and otherwise throws naming the first missing id.
 * The inflate overloads never look up views themselves, so changing a lookup means changing bind
 * alone.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.astuetz.PagerSlidingTabStrip;
import com.lordarex.mibook.R;

/**
 * Holds the views of activity_mi_weixin_fans, each found once in bind.
 */
public final class FansActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Comes from the com.astuetz library, so the tab_strip element must be that class for the typed
   * assignment in bind to hold.
   */
  @NonNull
  public final PagerSlidingTabStrip tabStrip;

  @NonNull
  public final ViewPager viewPager;

  /**
   * A plain View, so loading_view may be any view type.
   */
  @NonNull
  public final View loadingView;

  private FansActivityBinding(@NonNull LinearLayout rootView, @NonNull PagerSlidingTabStrip tabStrip, @NonNull ViewPager viewPager, @NonNull View loadingView) {
    this.rootView = rootView;
    this.tabStrip = tabStrip;
    this.viewPager = viewPager;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FansActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FansActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for layout params; the root is added to parent just below when
    // asked.
    View root = inflater.inflate(R.layout.activity_mi_weixin_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FansActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If tab_strip is missing, the break happens with id still set to R.id.tab_strip, and
      // view_pager and loading_view are never searched.
      id = R.id.tab_strip;
      PagerSlidingTabStrip tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new FansActivityBinding((LinearLayout) rootView, tabStrip, viewPager, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
