/*
 * Collects a view and its options; show then creates a ViewDialog and hands it those values
 * through package fields rather than fragment arguments. Those fields are not saved, so a
 * ViewDialog that the system recreates has no view and dismisses itself. The dialog shows the
 * given view directly, detaching it from any earlier parent first.
 */
package com.lordarex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/** Shows a view as a dialog (a DialogFragment of the activity). */
public class DialogBuilder {
  private final FragmentActivity activity;
  private View view;
  private boolean cancelable = true;
  private boolean canceledOnTouchOutside = true;
  private boolean transparent;

  private DialogBuilder(Activity activity) {
    // The activity must be a FragmentActivity, because the dialog is shown through its support
    // fragment manager. Any other activity throws ClassCastException here.
    this.activity = (FragmentActivity) activity;
  }

  public static DialogBuilder with(Activity activity) {
    return new DialogBuilder(activity);
  }

  public DialogBuilder setView(View view) {
    this.view = view;
    return this;
  }

  public DialogBuilder setCancelable(boolean cancelable) {
    this.cancelable = cancelable;
    return this;
  }

  public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
    this.canceledOnTouchOutside = canceledOnTouchOutside;
    return this;
  }

  /** A full-screen dialog is drawn without the dialog frame. */
  public DialogBuilder setFullScreen(boolean fullScreen) {
    // Because of the OR, setFullScreen(false) never clears an earlier transparent setting. A later
    // setTransparent call overrides it either way.
    this.transparent |= fullScreen;
    return this;
  }

  public DialogBuilder setTransparent(boolean transparent) {
    this.transparent = transparent;
    return this;
  }

  /** Shows the dialog; null when the activity is going away. */
  public DialogFragment show() {
    // Showing a fragment on a finishing activity is skipped, so callers must handle the null.
    if (activity.isFinishing()) {
      return null;
    }
    ViewDialog dialog = new ViewDialog();
    dialog.content = view;
    dialog.canceledOnTouchOutside = canceledOnTouchOutside;
    dialog.transparent = transparent;
    // Set on the fragment, which passes it on to the dialog it creates.
    dialog.setCancelable(cancelable);
    // Every dialog from this builder uses the same tag, so the tag alone cannot tell several of
    // them apart.
    dialog.show(activity.getSupportFragmentManager(), "dialog_builder");
    return dialog;
  }

  /** The dialog holding the builder's view. */
  public static class ViewDialog extends DialogFragment {
    View content;
    boolean canceledOnTouchOutside;
    boolean transparent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The view travels only in a plain field and is not part of the saved state, so it is null
      // after the system recreates the fragment.
      if (content == null) {
        // Recreated without its view: nothing to show.
        dismissAllowingStateLoss();
      }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = super.onCreateDialog(savedInstanceState);
      dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
      if (transparent && dialog.getWindow() != null) {
        // A transparent window background drops the default dialog frame, so only the content view
        // draws.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      }
      return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // A view can have only one parent, so it is detached from the previous one first. This lets
      // the same view be shown again after an earlier dialog.
      if (content != null && content.getParent() instanceof ViewGroup) {
        ((ViewGroup) content.getParent()).removeView(content);
      }
      return content;
    }
  }
}
