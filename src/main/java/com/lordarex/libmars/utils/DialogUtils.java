/*
 * Static builders for the app's dialogs and popups. Each one creates a dialog or an inflated
 * popup, wires its buttons to a small callback interface, shows it at once (except
 * buildConfirmDialog) and returns it so the caller can dismiss it later. The ad offers read their
 * minutes from MiConfigSingleton, and the popups inflate app layouts, so every method needs a live
 * Activity with a window. All callbacks run on the main thread from button clicks.
 */
package com.lordarex.libmars.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;

/**
 * The app's dialogs.
 */
public class DialogUtils {

  /** The confirm button of a confirm dialog. */
  public interface DialogConfirmListener {
    void onConfirm();
  }

  /** Receives the text entered in an input dialog. */
  public interface InputCallback {
    void onInput(String inputText);
  }

  /** Hears the choice in an ad offer. */
  public interface OnAdDialogListener {
    void onWatchVideo();

    void onSkip();
  }

  /** Offers a reward video that removes ads for a while. */
  public static void showVideoAdDialog(Activity activity, boolean rewarded, OnAdDialogListener listener) {
    // The minutes depend on rewarded and fill the free_ads_offer format string. listener must not
    // be null, because both buttons call it unchecked.
    int minutes = MiConfigSingleton.getInstance().getVideoFreeAdsMinutes(rewarded);
    new AlertDialog.Builder(activity)
        .setMessage(activity.getString(R.string.free_ads_offer, minutes))
        .setPositiveButton(R.string.watch_video, (d, w) -> listener.onWatchVideo())
        .setNegativeButton(R.string.skip, (d, w) -> listener.onSkip())
        .show();
  }

  /** The same offer as a popup at the bottom of the screen. */
  public static CustomPopupWindow showFreeAdsPopup(Activity activity, boolean rewarded, OnAdDialogListener listener) {
    // Inflated with no parent, so the popup's MATCH_PARENT by WRAP_CONTENT size decides the
    // content's size.
    View view = activity.getLayoutInflater().inflate(R.layout.popup_free_ads, null);
    CustomPopupWindow popup = new CustomPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // Uses the same minutes and text as showVideoAdDialog, so the dialog and popup forms read
    // alike.
    int minutes = MiConfigSingleton.getInstance().getVideoFreeAdsMinutes(rewarded);
    ((TextView) view.findViewById(R.id.free_ads_text)).setText(activity.getString(R.string.free_ads_offer, minutes));
    // Each button dismisses the popup before it calls the listener, so a listener that opens
    // another window finds this one already gone.
    view.findViewById(R.id.free_ads_watch).setOnClickListener(v -> {
      popup.dismiss();
      listener.onWatchVideo();
    });
    view.findViewById(R.id.free_ads_skip).setOnClickListener(v -> {
      popup.dismiss();
      listener.onSkip();
    });
    // Anchored to the decor view, so the popup sits at the window's bottom edge whatever view is
    // on screen.
    popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    return popup;
  }

  /** Asks for one line of text; {@code masked} hides it as a password. */
  public static android.app.AlertDialog showInputDialog(Activity activity, String title,
      String hint, boolean masked, final InputCallback callback) {
    final EditText input = new EditText(activity);
    input.setHint(hint);
    // TYPE_CLASS_TEXT combined with the password variation masks the typed text; the
    // visible-password variation shows it.
    input.setInputType(InputType.TYPE_CLASS_TEXT | (masked
        ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
    // Built with the platform AlertDialog rather than the appcompat one used elsewhere here, which
    // is why the return type differs. Cancel only closes the dialog, and OK passes the text on,
    // which may be empty.
    return new android.app.AlertDialog.Builder(activity)
        .setTitle(title)
        .setView(input)
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(android.R.string.ok,
            (dialog, which) -> callback.onInput(input.getText().toString()))
        .show();
  }

  /** A dialog with cancel and confirm buttons; confirm calls {@code listener}. */
  public static AlertDialog showConfirmDialog(Activity activity, String title, CharSequence message,
      final DialogConfirmListener listener) {
    // Delegates to showChoiceDialog with cancel and OK labels, cancelable set to true and no
    // cancel listener, so the cancel button only closes the dialog.
    return showChoiceDialog(activity, title, message, activity.getString(android.R.string.cancel),
        activity.getString(android.R.string.ok), true, listener, null);
  }

  /** A message with one button; the listener (may be null) hears it. */
  public static AlertDialog showTipDialog(Activity activity, String title, String message,
      final DialogConfirmListener listener) {
    return new AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
          if (listener != null) {
            listener.onConfirm();
          }
        })
        .show();
  }

  /** Two buttons: {@code positive} calls {@code listener}, {@code negative} calls {@code cancelListener}. */
  public static AlertDialog showChoiceDialog(Activity activity, String title, CharSequence message,
      String negative, String positive, boolean cancelable, final DialogConfirmListener listener,
      final DialogConfirmListener cancelListener) {
    return new AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable)
        .setNegativeButton(negative, (dialog, which) -> {
          // Both listeners are optional: a null listener makes its button only close the dialog.
          if (cancelListener != null) {
            cancelListener.onConfirm();
          }
        })
        .setPositiveButton(positive, (dialog, which) -> {
          if (listener != null) {
            listener.onConfirm();
          }
        })
        .show();
  }

  /** The choice made in a single-choice dialog. */
  public interface OnItemSelectedListener {
    void onItemSelected(int which);
  }

  /** A dialog whose confirm button reads {@code okText}. */
  public static AlertDialog showConfirmDialog(Activity activity, String title, String message,
      String okText, final DialogConfirmListener listener) {
    // Unlike the overload above, this one calls listener unchecked, so it must not be null; the
    // cancel button has no listener.
    return new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(okText, (dialog, which) -> listener.onConfirm()).show();
  }

  /** A list of {@code items} with {@code checked} ticked; a tap chooses and closes. */
  public static AlertDialog showSingleChoiceDialog(Activity activity, String title, String[] items,
      int checked, final OnItemSelectedListener listener) {
    return new AlertDialog.Builder(activity).setTitle(title)
        .setSingleChoiceItems(items, checked, (dialog, which) -> {
          // Dismissed first so the listener sees the dialog closed. which is the tapped item's
          // index into items.
          dialog.dismiss();
          listener.onItemSelected(which);
        }).show();
  }

  /** A confirm dialog (not yet shown): cancel, and confirm calling {@code listener}. */
  public static AlertDialog buildConfirmDialog(Activity activity, String message,
      android.content.DialogInterface.OnClickListener listener) {
    // Uses create() rather than show(), so the caller gets an unshown dialog it can configure
    // further and must show itself. A null listener makes OK only close the dialog.
    return new AlertDialog.Builder(activity)
        .setMessage(message)
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(android.R.string.ok, listener)
        .create();
  }

  /** Hears the popup's button. */
  public interface OnButtonClickListener {
    void onButtonClick();
  }

  /** A guide popup over {@code anchor}: a title, a text and a button that closes it. */
  public static PopupWindow showGuidePopup(Activity activity, View anchor, String title,
      String content, String button, final OnButtonClickListener listener) {
    // Inflated with no parent, and the popup's WRAP_CONTENT size then fits it to its content.
    View view = activity.getLayoutInflater().inflate(R.layout.guide_popup, null);
    ((TextView) view.findViewById(R.id.guide_popup_title)).setText(title);
    ((TextView) view.findViewById(R.id.guide_popup_content)).setText(content);
    TextView buttonView = view.findViewById(R.id.guide_popup_button);
    buttonView.setText(button);
    final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, true);
    // A transparent background, so only the layout's own drawing shows around the content.
    popup.setBackgroundDrawable(new ColorDrawable(0));
    // The button closes the popup first, and the listener may be null.
    buttonView.setOnClickListener(v -> {
      popup.dismiss();
      if (listener != null) {
        listener.onButtonClick();
      }
    });
    // The popup is centred in the window; anchor only supplies that window's token, not the
    // position.
    popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    return popup;
  }
}
