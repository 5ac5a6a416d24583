/*
 * Binds the bonus pool screen: the scroll container, the money text, the coin area and list, two
 * progress markers, the check-in button and hint, the rank container and the top bar. inflate
 * builds the tree from the layout and passes it to bind. bind resolves the ten views in
 * declaration order and throws on the first one missing. The binding is immutable and holds no
 * state beyond these references.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lordarex.mibook.R;

/** Typed references to the views of the activity_bonus_poll layout that the code uses. */
public final class BonusPollBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView bonusMoney;

  @NonNull
  public final FrameLayout coinBackground;

  @NonNull
  public final RecyclerView coinList;

  @NonNull
  public final View progressStart;

  @NonNull
  public final View progressEnd;

  @NonNull
  public final TextView checkinButton;

  @NonNull
  public final TextView checkinHint;

  @NonNull
  public final LinearLayout rankContainer;

  @NonNull
  public final View topBar;

  private BonusPollBinding(@NonNull View rootView, @NonNull NestedScrollView scrollView, @NonNull TextView bonusMoney, @NonNull FrameLayout coinBackground, @NonNull RecyclerView coinList, @NonNull View progressStart, @NonNull View progressEnd, @NonNull TextView checkinButton, @NonNull TextView checkinHint, @NonNull LinearLayout rankContainer, @NonNull View topBar) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.bonusMoney = bonusMoney;
    this.coinBackground = coinBackground;
    this.coinList = coinList;
    this.progressStart = progressStart;
    this.progressEnd = progressEnd;
    this.checkinButton = checkinButton;
    this.checkinHint = checkinHint;
    this.rankContainer = rankContainer;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusPollBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BonusPollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning the parent, so bind gets the layout root. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bonus_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusPollBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the missing view's id.
    missingId: {
      id = R.id.scroll_view;
      // Order matters for the message only. If scroll_view and top_bar are both absent,
      // scroll_view is the one reported.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.bonus_money;
      TextView bonusMoney = ViewBindings.findChildViewById(rootView, id);
      if (bonusMoney == null) {
        break missingId;
      }
      id = R.id.coin_background;
      FrameLayout coinBackground = ViewBindings.findChildViewById(rootView, id);
      if (coinBackground == null) {
        break missingId;
      }
      id = R.id.coin_list;
      RecyclerView coinList = ViewBindings.findChildViewById(rootView, id);
      if (coinList == null) {
        break missingId;
      }
      id = R.id.progress_start;
      View progressStart = ViewBindings.findChildViewById(rootView, id);
      if (progressStart == null) {
        break missingId;
      }
      id = R.id.progress_end;
      View progressEnd = ViewBindings.findChildViewById(rootView, id);
      if (progressEnd == null) {
        break missingId;
      }
      id = R.id.checkin_button;
      TextView checkinButton = ViewBindings.findChildViewById(rootView, id);
      if (checkinButton == null) {
        break missingId;
      }
      id = R.id.checkin_hint;
      TextView checkinHint = ViewBindings.findChildViewById(rootView, id);
      if (checkinHint == null) {
        break missingId;
      }
      id = R.id.rank_container;
      LinearLayout rankContainer = ViewBindings.findChildViewById(rootView, id);
      if (rankContainer == null) {
        break missingId;
      }
      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Reached only when every lookup returned a view.
      return new BonusPollBinding(rootView, scrollView, bonusMoney, coinBackground, coinList, progressStart, progressEnd, checkinButton, checkinHint, rankContainer, topBar);
    }
    // getResourceName turns the id into package:id/entry so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
