package com.lordarex.mibook.helper;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Moves between the app's screens, and the soft keyboard. */
public class BookNavigator {
  public static void showSoftInput(Activity activity, EditText editText) {
    editText.requestFocus();
    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
        .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
  }

  public static void hideSoftInput(Activity activity, EditText editText) {
    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
        .hideSoftInputFromWindow(editText.getWindowToken(), 0);
  }
}
