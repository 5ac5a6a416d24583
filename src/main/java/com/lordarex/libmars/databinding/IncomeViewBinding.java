package com.lordarex.libmars.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lordarex.libmars.widget.CountUpTextView;
import com.lordarex.mibook.R;

/** Typed references to the views of the income_view layout that the code uses. */
public final class IncomeViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /** The root view (its id gives way to the include's). */
  @NonNull
  public final View wealthContainer;

  @NonNull
  public final View wealthBackground;

  @NonNull
  public final LinearLayout wealthDetail;

  @NonNull
  public final TextView wealthTitle;

  @NonNull
  public final ImageView wealthDetailArrow;

  @NonNull
  public final CountUpTextView wealthNumber;

  @NonNull
  public final TextView wealthUnit;

  @NonNull
  public final ImageView wealthAction;

  @NonNull
  public final LinearLayout wealthHintContainer;

  @NonNull
  public final TextView wealthHint;

  @NonNull
  public final TextView wealthHelp;

  private IncomeViewBinding(@NonNull View rootView, @NonNull View wealthBackground, @NonNull LinearLayout wealthDetail, @NonNull TextView wealthTitle, @NonNull ImageView wealthDetailArrow, @NonNull CountUpTextView wealthNumber, @NonNull TextView wealthUnit, @NonNull ImageView wealthAction, @NonNull LinearLayout wealthHintContainer, @NonNull TextView wealthHint, @NonNull TextView wealthHelp) {
    this.rootView = rootView;
    this.wealthContainer = rootView;
    this.wealthBackground = wealthBackground;
    this.wealthDetail = wealthDetail;
    this.wealthTitle = wealthTitle;
    this.wealthDetailArrow = wealthDetailArrow;
    this.wealthNumber = wealthNumber;
    this.wealthUnit = wealthUnit;
    this.wealthAction = wealthAction;
    this.wealthHintContainer = wealthHintContainer;
    this.wealthHint = wealthHint;
    this.wealthHelp = wealthHelp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncomeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncomeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.income_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncomeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wealth_background;
      View wealthBackground = ViewBindings.findChildViewById(rootView, id);
      if (wealthBackground == null) {
        break missingId;
      }
      id = R.id.wealth_detail;
      LinearLayout wealthDetail = ViewBindings.findChildViewById(rootView, id);
      if (wealthDetail == null) {
        break missingId;
      }
      id = R.id.wealth_title;
      TextView wealthTitle = ViewBindings.findChildViewById(rootView, id);
      if (wealthTitle == null) {
        break missingId;
      }
      id = R.id.wealth_detail_arrow;
      ImageView wealthDetailArrow = ViewBindings.findChildViewById(rootView, id);
      if (wealthDetailArrow == null) {
        break missingId;
      }
      id = R.id.wealth_number;
      CountUpTextView wealthNumber = ViewBindings.findChildViewById(rootView, id);
      if (wealthNumber == null) {
        break missingId;
      }
      id = R.id.wealth_unit;
      TextView wealthUnit = ViewBindings.findChildViewById(rootView, id);
      if (wealthUnit == null) {
        break missingId;
      }
      id = R.id.wealth_action;
      ImageView wealthAction = ViewBindings.findChildViewById(rootView, id);
      if (wealthAction == null) {
        break missingId;
      }
      id = R.id.wealth_hint_container;
      LinearLayout wealthHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (wealthHintContainer == null) {
        break missingId;
      }
      id = R.id.wealth_hint;
      TextView wealthHint = ViewBindings.findChildViewById(rootView, id);
      if (wealthHint == null) {
        break missingId;
      }
      id = R.id.wealth_help;
      TextView wealthHelp = ViewBindings.findChildViewById(rootView, id);
      if (wealthHelp == null) {
        break missingId;
      }
      return new IncomeViewBinding(rootView, wealthBackground, wealthDetail, wealthTitle, wealthDetailArrow, wealthNumber, wealthUnit, wealthAction, wealthHintContainer, wealthHint, wealthHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
