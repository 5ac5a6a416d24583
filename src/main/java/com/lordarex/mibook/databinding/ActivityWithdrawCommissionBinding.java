/*
 * Binds the commission withdrawal screen to its input, clear, withdraw, rules and loading views.
 * inflate builds the tree from the layout and passes it to bind. bind looks up the five views in
 * declaration order and builds the binding only if every one is present, and otherwise it throws
 * naming the first missing id. The references are final, so a binding always reflects the tree it
 * was built from.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lordarex.libmars.widget.SelectableTextView;
import com.lordarex.mibook.R;

/** Typed references to the views of the activity_withdraw_commission layout that the code uses. */
public final class ActivityWithdrawCommissionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText commissionInput;

  @NonNull
  public final TextView commissionClear;

  /**
   * Typed as the library's SelectableTextView, so the layout must declare that class for this id.
   */
  @NonNull
  public final SelectableTextView commissionWithdraw;

  @NonNull
  public final TextView commissionRules;

  @NonNull
  public final ProgressBar commissionLoading;

  private ActivityWithdrawCommissionBinding(@NonNull View rootView, @NonNull EditText commissionInput, @NonNull TextView commissionClear, @NonNull SelectableTextView commissionWithdraw, @NonNull TextView commissionRules, @NonNull ProgressBar commissionLoading) {
    this.rootView = rootView;
    this.commissionInput = commissionInput;
    this.commissionClear = commissionClear;
    this.commissionWithdraw = commissionWithdraw;
    this.commissionRules = commissionRules;
    this.commissionLoading = commissionLoading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawCommissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawCommissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning the parent, so the layout root is what gets bound.
    // Attaching, if asked for, happens after inflation and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_withdraw_commission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawCommissionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that fails breaks out of this block. Because id was assigned just before the
    // lookup, it identifies the missing view.
    missingId: {
      id = R.id.commission_input;
      // Lookups run in field order. If commission_input and commission_rules are both absent, only
      // commission_input is reported.
      EditText commissionInput = ViewBindings.findChildViewById(rootView, id);
      if (commissionInput == null) {
        break missingId;
      }
      id = R.id.commission_clear;
      TextView commissionClear = ViewBindings.findChildViewById(rootView, id);
      if (commissionClear == null) {
        break missingId;
      }
      id = R.id.commission_withdraw;
      SelectableTextView commissionWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (commissionWithdraw == null) {
        break missingId;
      }
      id = R.id.commission_rules;
      TextView commissionRules = ViewBindings.findChildViewById(rootView, id);
      if (commissionRules == null) {
        break missingId;
      }
      id = R.id.commission_loading;
      ProgressBar commissionLoading = ViewBindings.findChildViewById(rootView, id);
      if (commissionLoading == null) {
        break missingId;
      }
      // Reached only after all five views were found.
      return new ActivityWithdrawCommissionBinding(rootView, commissionInput, commissionClear, commissionWithdraw, commissionRules, commissionLoading);
    }
    // The full resource name, package:id/entry, makes the failure readable in a crash report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
