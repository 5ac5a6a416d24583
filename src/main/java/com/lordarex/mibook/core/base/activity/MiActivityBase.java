package com.lordarex.mibook.core.base.activity;

import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.lordarex.libmars.activity.MarsActivity;

/**
 * The base of the app's screens.
 */
public class MiActivityBase extends MarsActivity {
  // issue 3
  private boolean backable;

  /** Shows the action bar's up arrow, which then closes the screen. */
  public void setBackable(boolean backable) {
    this.backable = backable;
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(backable);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (backable && item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  // issue 4

  // issue 5

  // issue 6

  // issue 7

  // issue 8

  // issue 9

  // issue 10

  // issue 11

  // issue 12

  // issue 13

  // issue 14
}
