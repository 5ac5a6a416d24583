/*
 * Turns a rightward fling on a view into a call to onSwipeBack. The view's touch events go to a
 * GestureDetector, whose listener checks each fling's distance, direction and speed against
 * thresholds given in dp and scaled by screen density.
 */
package com.lordarex.libmars.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Calls {@link #onSwipeBack()} when the user flings to the right.
 */
public class SwipeBackTouchListener implements View.OnTouchListener {
  private static final int MIN_DISTANCE_DP = 80;
  private static final int MIN_VELOCITY_DP = 200;

  private final GestureDetector gestureDetector;

  public SwipeBackTouchListener(Context context) {
    // Density converts the dp thresholds to pixels; at density 2 a fling needs more than 160 px of
    // travel and 400 px/s.
    final float density = context.getResources().getDisplayMetrics().density;
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDown(MotionEvent e) {
        // Claiming the down event makes onTouch return true for it; without that the view stops
        // sending the rest of the gesture.
        return true;
      }

      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null) {
          return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // A fling passes when it goes right, is more than twice as wide as it is tall, and is fast
        // enough. For example, dx 200 with dy 90 passes, while dx 200 with dy 120 does not. A
        // fling reported without its start event is refused above, since no distance can be
        // measured.
        if (dx > MIN_DISTANCE_DP * density && Math.abs(dx) > 2 * Math.abs(dy)
            && velocityX > MIN_VELOCITY_DP * density) {
          onSwipeBack();
          return true;
        }
        return false;
      }
    });
  }

  /** Called on a swipe to the right. */
  public void onSwipeBack() {
  }

  public GestureDetector getGestureDetector() {
    return gestureDetector;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return gestureDetector.onTouchEvent(event);
  }
}
