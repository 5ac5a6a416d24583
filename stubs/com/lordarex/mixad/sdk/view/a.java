package com.lordarex.mixad.sdk.view;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for the mixad SDK's native-ad view: title, media box, call-to-action text and button. */
public class a extends LinearLayout {
  private final TextView title;
  private final FrameLayout media;
  private final TextView action;
  private final Button button;

  public a(Context context) {
    super(context);
    setOrientation(VERTICAL);
    title = new TextView(context);
    media = new FrameLayout(context);
    action = new TextView(context);
    button = new Button(context);
    addView(title);
    addView(media);
    addView(action);
    addView(button);
  }

  public TextView getTitleView() {
    return title;
  }

  /** The media box. */
  public FrameLayout l() {
    return media;
  }

  /** The view that clicks through. */
  public a m() {
    return this;
  }

  /** The call-to-action text. */
  public TextView j() {
    return action;
  }

  /** The call-to-action button. */
  public Button b() {
    return button;
  }
}
