/*
 * Binds the mission_item layout, holding its root plus an icon, a title, a description and a
 * button text. The root is kept as a plain View and is also exposed publicly as missionItemView,
 * so callers can reach it without getRoot. bind looks up the four children in order and throws for
 * the first one absent.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lordarex.mibook.R;

/** Typed references to the views of the mission_item layout that the code uses. */
public final class MissionItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /** The root view. */
  @NonNull
  public final View missionItemView;

  @NonNull
  public final ImageView missionIcon;

  @NonNull
  public final TextView missionTitle;

  @NonNull
  public final TextView missionDesc;

  /**
   * Typed as TextView, so mission_button must be a TextView or a subclass for the assignment in
   * bind to succeed.
   */
  @NonNull
  public final TextView missionButton;

  /**
   * The same rootView is stored in both rootView and missionItemView, so the two fields always
   * reference one object.
   */
  private MissionItemBinding(@NonNull View rootView, @NonNull ImageView missionIcon, @NonNull TextView missionTitle, @NonNull TextView missionDesc, @NonNull TextView missionButton) {
    this.rootView = rootView;
    this.missionItemView = rootView;
    this.missionIcon = missionIcon;
    this.missionTitle = missionTitle;
    this.missionDesc = missionDesc;
    this.missionButton = missionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using parent only for layout params, and attaches below only if asked.
    View root = inflater.inflate(R.layout.mission_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is icon, title, description, button; if mission_title is missing, id holds
      // R.id.mission_title at the break and the last two are not searched.
      id = R.id.mission_icon;
      ImageView missionIcon = ViewBindings.findChildViewById(rootView, id);
      if (missionIcon == null) {
        break missingId;
      }
      id = R.id.mission_title;
      TextView missionTitle = ViewBindings.findChildViewById(rootView, id);
      if (missionTitle == null) {
        break missingId;
      }
      id = R.id.mission_desc;
      TextView missionDesc = ViewBindings.findChildViewById(rootView, id);
      if (missionDesc == null) {
        break missingId;
      }
      id = R.id.mission_button;
      TextView missionButton = ViewBindings.findChildViewById(rootView, id);
      if (missionButton == null) {
        break missingId;
      }
      // rootView is passed through uncast, so any root view type is accepted.
      return new MissionItemBinding(rootView, missionIcon, missionTitle, missionDesc, missionButton);
    }
    // Reached only after a break, with id naming the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
