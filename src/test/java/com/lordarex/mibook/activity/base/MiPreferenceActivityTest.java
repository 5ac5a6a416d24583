/*
 * Checks that a rightward swipe finishes the preference screen while a leftward one does not.
 * swipe sends a down, a move to the midpoint and an up 40 ms later, all at y 300, then reports
 * isFinishing.
 */
package com.lordarex.mibook.activity.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiPreferenceActivityTest {

  private static boolean swipe(MiPreferenceActivity activity, float fromX, float toX) {
    long t = SystemClock.uptimeMillis();
    activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
    // For a swipe from 20 to 400 the move event lands at (20 + 400) / 2 = 210.
    activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
    activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
    return activity.isFinishing();
  }

  @Test
  public void swipeRightClosesTheThemedScreen() {
    MiPreferenceActivity activity = Robolectric.buildActivity(MiPreferenceActivity.class).setup().get();
    // In this setup the screen has no preference items, whether the adapter is missing or empty.
    assertTrue(activity.getListView().getAdapter() == null || activity.getListView().getAdapter().isEmpty());
    // The leftward swipe must come first: once the rightward one finishes the activity,
    // isFinishing stays true and the leftward check would fail.
    assertFalse(swipe(activity, 400, 20));
    assertTrue(swipe(activity, 20, 400));
  }
}
