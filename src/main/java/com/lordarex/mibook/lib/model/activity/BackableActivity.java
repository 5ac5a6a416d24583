/*
 * Adds two opt-in behaviours. After enableSwipeToBack, every touch first passes through a
 * GestureDetector that treats a fast rightward fling as Back. setSearchable rebuilds the options
 * menu so that createSearchMenu runs only while the flag is on.
 */
package com.lordarex.mibook.lib.model.activity;

import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;

import com.lordarex.mibook.core.base.activity.MiActivityBase;

/** A screen that a right swipe closes, with an optional search menu. */
public class BackableActivity extends MiActivityBase {
  private GestureDetector swipeDetector;
  private boolean searchable;

  /** From now on a fast swipe to the right closes the screen. */
  public void enableSwipeToBack() {
    swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling counts when it travels more than 200 px right, less vertically than
        // horizontally, and faster than 1000 px/s horizontally; e.g. 300 right, 50 down at 1500
        // passes. e1 can be null.
        if (e1 != null && e2.getX() - e1.getX() > 200
            && Math.abs(e2.getY() - e1.getY()) < e2.getX() - e1.getX() && velocityX > 1000) {
          onBackPressed();
          return true;
        }
        return false;
      }
    });
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // A consumed fling ends dispatch here, so child views never receive it.
    if (swipeDetector != null && swipeDetector.onTouchEvent(ev)) {
      return true;
    }
    return super.dispatchTouchEvent(ev);
  }

  public void setSearchable(boolean searchable) {
    this.searchable = searchable;
    invalidateOptionsMenu();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    if (searchable) {
      createSearchMenu(menu);
    }
    return super.onCreateOptionsMenu(menu);
  }

  /** Adds the search entries to the menu of a searchable screen. */
  protected void createSearchMenu(Menu menu) {
  }
}
