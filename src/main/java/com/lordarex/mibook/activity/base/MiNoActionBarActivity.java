/*
 * Removes the window title before the base onCreate runs, and routes clicks on the layout's back
 * button to the normal back handling.
 */
package com.lordarex.mibook.activity.base;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lordarex.mibook.core.base.activity.MiActivityBase;

/** A screen without the action bar; its layout's back button calls {@link #onBackClick}. */
public class MiNoActionBarActivity extends MiActivityBase {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before any content is set, so this call has to come before
    // super.onCreate.
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
  }

  public void onBackClick(View view) {
    onBackPressed();
  }
}
