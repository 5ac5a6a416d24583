/*
 * Binds the cash withdrawal screen: the amount, the choice list, the video reward panel with its
 * countdown, the withdraw button, the rules and a loading indicator. inflate builds the tree from
 * the layout and hands it to bind. bind resolves the ten views in the order they are declared, and
 * the first one it cannot find ends the attempt with a NullPointerException naming that id.
 * Nothing here holds state beyond the references, so a binding stays tied to the one tree it came
 * from.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lordarex.mibook.R;
import com.lordarex.mibook.ui.IntervalCountdownTextView;

/** Typed references to the views of the activity_withdraw_money layout that the code uses. */
public final class ActivityWithdrawMoneyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView withdrawMoney;

  @NonNull
  public final TextView withdrawChooseTitle;

  /**
   * These references point into the tree. Replacing a view at runtime leaves the field pointing at
   * the old one.
   */
  @NonNull
  public final RecyclerView withdrawItemList;

  @NonNull
  public final LinearLayout videoPanel;

  @NonNull
  public final ImageView videoIcon;

  @NonNull
  public final TextView videoHint;

  /**
   * The layout must declare IntervalCountdownTextView for video_countdown, or the assignment from
   * findChildViewById fails with a ClassCastException.
   */
  @NonNull
  public final IntervalCountdownTextView videoCountdown;

  @NonNull
  public final TextView withdrawButton;

  @NonNull
  public final TextView withdrawRules;

  @NonNull
  public final ProgressBar withdrawLoading;

  private ActivityWithdrawMoneyBinding(@NonNull View rootView, @NonNull TextView withdrawMoney, @NonNull TextView withdrawChooseTitle, @NonNull RecyclerView withdrawItemList, @NonNull LinearLayout videoPanel, @NonNull ImageView videoIcon, @NonNull TextView videoHint, @NonNull IntervalCountdownTextView videoCountdown, @NonNull TextView withdrawButton, @NonNull TextView withdrawRules, @NonNull ProgressBar withdrawLoading) {
    this.rootView = rootView;
    this.withdrawMoney = withdrawMoney;
    this.withdrawChooseTitle = withdrawChooseTitle;
    this.withdrawItemList = withdrawItemList;
    this.videoPanel = videoPanel;
    this.videoIcon = videoIcon;
    this.videoHint = videoHint;
    this.videoCountdown = videoCountdown;
    this.withdrawButton = withdrawButton;
    this.withdrawRules = withdrawRules;
    this.withdrawLoading = withdrawLoading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root and not the parent, which is what bind
    // expects. With attachToParent true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_withdraw_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawMoneyBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block. id was set just before the lookup, so it
    // names the missing view.
    missingId: {
      id = R.id.withdraw_money;
      // Lookups follow declaration order. For example, if video_hint and withdraw_rules are both
      // missing, the message names video_hint.
      TextView withdrawMoney = ViewBindings.findChildViewById(rootView, id);
      if (withdrawMoney == null) {
        break missingId;
      }
      id = R.id.withdraw_choose_title;
      TextView withdrawChooseTitle = ViewBindings.findChildViewById(rootView, id);
      if (withdrawChooseTitle == null) {
        break missingId;
      }
      id = R.id.withdraw_item_list;
      RecyclerView withdrawItemList = ViewBindings.findChildViewById(rootView, id);
      if (withdrawItemList == null) {
        break missingId;
      }
      id = R.id.video_panel;
      LinearLayout videoPanel = ViewBindings.findChildViewById(rootView, id);
      if (videoPanel == null) {
        break missingId;
      }
      id = R.id.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }
      id = R.id.video_hint;
      TextView videoHint = ViewBindings.findChildViewById(rootView, id);
      if (videoHint == null) {
        break missingId;
      }
      id = R.id.video_countdown;
      IntervalCountdownTextView videoCountdown = ViewBindings.findChildViewById(rootView, id);
      if (videoCountdown == null) {
        break missingId;
      }
      id = R.id.withdraw_button;
      TextView withdrawButton = ViewBindings.findChildViewById(rootView, id);
      if (withdrawButton == null) {
        break missingId;
      }
      id = R.id.withdraw_rules;
      TextView withdrawRules = ViewBindings.findChildViewById(rootView, id);
      if (withdrawRules == null) {
        break missingId;
      }
      id = R.id.withdraw_loading;
      ProgressBar withdrawLoading = ViewBindings.findChildViewById(rootView, id);
      if (withdrawLoading == null) {
        break missingId;
      }
      // Reached only when all ten lookups succeed. The constructor just stores the references.
      return new ActivityWithdrawMoneyBinding(rootView, withdrawMoney, withdrawChooseTitle, withdrawItemList, videoPanel, videoIcon, videoHint, videoCountdown, withdrawButton, withdrawRules, withdrawLoading);
    }
    // getResourceName expands the int id into package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
