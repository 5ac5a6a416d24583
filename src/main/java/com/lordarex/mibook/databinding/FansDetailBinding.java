/*
 * Binds activity_mi_weixin_fans_detail: a LinearLayout root, a logo image, name, description and
 * price texts, two extra views, and a row of three circle views with two step texts between them.
 * bind fetches the eleven children in declaration order and stops at the first missing one. It
 * reports that one through a NullPointerException carrying the id's resource name. Fields are
 * final and set only in the private constructor, which runs after every lookup has succeeded.
 */
package com.lordarex.mibook.databinding;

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

import com.lordarex.mibook.R;

/**
 * Holds the views of activity_mi_weixin_fans_detail, each found once in bind.
 */
public final class FansDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView, so logo_view must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView logoView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView priceView;

  /**
   * extraInfoView and extraStepView are plain Views, so their layout elements may be any view
   * type.
   */
  @NonNull
  public final View extraInfoView;

  @NonNull
  public final View extraStepView;

  /**
   * The three circles are plain Views while the two step labels are TextViews; fields interleave
   * them as circle, text, circle, text, circle, matching the lookup order in bind.
   */
  @NonNull
  public final View circleFirst;

  @NonNull
  public final TextView stepFirstText;

  @NonNull
  public final View circleSecond;

  @NonNull
  public final TextView stepSecondText;

  @NonNull
  public final View circleThird;

  /**
   * Parameter order must match the argument order at the return in bind; with many same-typed View
   * and TextView parameters, a swap would still compile but bind fields to the wrong views.
   */
  private FansDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView logoView, @NonNull TextView nameView, @NonNull TextView descriptionView, @NonNull TextView priceView, @NonNull View extraInfoView, @NonNull View extraStepView, @NonNull View circleFirst, @NonNull TextView stepFirstText, @NonNull View circleSecond, @NonNull TextView stepSecondText, @NonNull View circleThird) {
    this.rootView = rootView;
    this.logoView = logoView;
    this.nameView = nameView;
    this.descriptionView = descriptionView;
    this.priceView = priceView;
    this.extraInfoView = extraInfoView;
    this.extraStepView = extraStepView;
    this.circleFirst = circleFirst;
    this.stepFirstText = stepFirstText;
    this.circleSecond = circleSecond;
    this.stepSecondText = stepSecondText;
    this.circleThird = circleThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FansDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FansDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params for the root; attachment is a separate
    // addView call.
    View root = inflater.inflate(R.layout.activity_mi_weixin_fans_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FansDetailBinding bind(@NonNull View rootView) {
    int id;
    // Example: if circle_second is missing, logo_view through step_first_text have been found, id
    // holds R.id.circle_second at the break, and the message names circle_second while
    // step_second_text and circle_third are never searched.
    missingId: {
      id = R.id.logo_view;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.description_view;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.price_view;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.extra_info_view;
      View extraInfoView = ViewBindings.findChildViewById(rootView, id);
      if (extraInfoView == null) {
        break missingId;
      }

      id = R.id.extra_step_view;
      View extraStepView = ViewBindings.findChildViewById(rootView, id);
      if (extraStepView == null) {
        break missingId;
      }

      id = R.id.circle_first;
      View circleFirst = ViewBindings.findChildViewById(rootView, id);
      if (circleFirst == null) {
        break missingId;
      }

      id = R.id.step_first_text;
      TextView stepFirstText = ViewBindings.findChildViewById(rootView, id);
      if (stepFirstText == null) {
        break missingId;
      }

      id = R.id.circle_second;
      View circleSecond = ViewBindings.findChildViewById(rootView, id);
      if (circleSecond == null) {
        break missingId;
      }

      id = R.id.step_second_text;
      TextView stepSecondText = ViewBindings.findChildViewById(rootView, id);
      if (stepSecondText == null) {
        break missingId;
      }

      id = R.id.circle_third;
      View circleThird = ViewBindings.findChildViewById(rootView, id);
      if (circleThird == null) {
        break missingId;
      }

      // All eleven children were found; the cast requires the layout root to be a LinearLayout.
      return new FansDetailBinding((LinearLayout) rootView, logoView, nameView, descriptionView, priceView, extraInfoView, extraStepView, circleFirst, stepFirstText, circleSecond, stepSecondText, circleThird);
    }
    // Only one missing id is reported per failure, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
