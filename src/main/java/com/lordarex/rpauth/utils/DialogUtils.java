package com.lordarex.rpauth.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordarex.mibook.R;

/** The reward screens' popups and dialogs. */
public class DialogUtils {
  /** Hears the popup's button. */
  public interface OnButtonClickListener {
    void onButtonClick();
  }

  /** A guide popup over {@code anchor}: a title, a text and a button that closes it. */
  public static PopupWindow showGuidePopup(Activity activity, View anchor, String title,
      String content, String button, final OnButtonClickListener listener) {
    View view = activity.getLayoutInflater().inflate(R.layout.guide_popup, null);
    ((TextView) view.findViewById(R.id.guide_popup_title)).setText(title);
    ((TextView) view.findViewById(R.id.guide_popup_content)).setText(content);
    TextView buttonView = view.findViewById(R.id.guide_popup_button);
    buttonView.setText(button);
    final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, true);
    popup.setBackgroundDrawable(new ColorDrawable(0));
    buttonView.setOnClickListener(v -> {
      popup.dismiss();
      if (listener != null) {
        listener.onButtonClick();
      }
    });
    popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    return popup;
  }

  /** Asks whether to go on to a page whose certificate failed. */
  public static void handleSslError(Activity activity, final SslErrorHandler handler) {
    new AlertDialog.Builder(activity)
        .setMessage(R.string.ssl_error_message)
        .setPositiveButton(R.string.ssl_error_proceed, (dialog, which) -> handler.proceed())
        .setNegativeButton(android.R.string.cancel, (dialog, which) -> handler.cancel())
        .setOnCancelListener(dialog -> handler.cancel())
        .show();
  }
}
