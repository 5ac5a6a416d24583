package com.lordarex.libmars.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lordarex.mibook.R;

/** Typed references to the views of the input_dialog layout that the code uses. */
public final class InputDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final EditText dialogInput;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogConfirm;

  @NonNull
  public final View nightModeMask;

  private InputDialogBinding(@NonNull View rootView, @NonNull TextView dialogTitle, @NonNull EditText dialogInput, @NonNull TextView dialogCancel, @NonNull TextView dialogConfirm, @NonNull View nightModeMask) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.dialogInput = dialogInput;
    this.dialogCancel = dialogCancel;
    this.dialogConfirm = dialogConfirm;
    this.nightModeMask = nightModeMask;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }
      id = R.id.dialog_input;
      EditText dialogInput = ViewBindings.findChildViewById(rootView, id);
      if (dialogInput == null) {
        break missingId;
      }
      id = R.id.dialog_cancel;
      TextView dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }
      id = R.id.dialog_confirm;
      TextView dialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirm == null) {
        break missingId;
      }
      id = R.id.night_mode_mask;
      View nightModeMask = ViewBindings.findChildViewById(rootView, id);
      if (nightModeMask == null) {
        break missingId;
      }
      return new InputDialogBinding(rootView, dialogTitle, dialogInput, dialogCancel, dialogConfirm, nightModeMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
