/*
 * Binds activity_commission, keeping whatever view is its root and the LinearLayout found as
 * mission_container. bind stores the root without a cast, so the layout root may be of any view
 * type. Only mission_container has to be a LinearLayout, and its absence makes bind throw.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lordarex.mibook.R;

/** Typed references to the views of the activity_commission layout that the code uses. */
public final class CommissionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The only child this binding exposes, and it must be a LinearLayout or a subclass for the
   * assignment in bind to hold.
   */
  @NonNull
  public final LinearLayout missionContainer;

  private CommissionBinding(@NonNull View rootView, @NonNull LinearLayout missionContainer) {
    this.rootView = rootView;
    this.missionContainer = missionContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attachment happens in the next step,
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_commission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mission_container;
      LinearLayout missionContainer = ViewBindings.findChildViewById(rootView, id);
      if (missionContainer == null) {
        break missingId;
      }
      // rootView is passed through as a plain View, so no cast can fail here.
      return new CommissionBinding(rootView, missionContainer);
    }
    // Reached only if mission_container was not found; its resource name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
