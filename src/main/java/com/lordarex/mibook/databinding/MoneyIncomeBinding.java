/*
 * Binds activity_money_income, exposing its root as a plain View and the TextView found as
 * rate_notice. bind performs that single lookup and throws a NullPointerException naming
 * rate_notice if it is absent. Both inflate overloads go through bind, so every instance has both
 * fields set.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lordarex.mibook.R;

/** Typed references to the views of the activity_money_income layout that the code uses. */
public final class MoneyIncomeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as TextView, so rate_notice must be a TextView or a subclass.
   */
  @NonNull
  public final TextView rateNotice;

  private MoneyIncomeBinding(@NonNull View rootView, @NonNull TextView rateNotice) {
    this.rootView = rootView;
    this.rateNotice = rateNotice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneyIncomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attachment follows only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_money_income, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyIncomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rate_notice;
      TextView rateNotice = ViewBindings.findChildViewById(rootView, id);
      if (rateNotice == null) {
        break missingId;
      }
      // No cast: the root may be any view type.
      return new MoneyIncomeBinding(rootView, rateNotice);
    }
    // Only a missing rate_notice can reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
