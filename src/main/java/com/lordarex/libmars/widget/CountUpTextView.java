/*
 * A TextView for numbers, set either directly or through a 600 ms count up from 0. Every entry
 * point cancels the running animator first, so an older animation cannot overwrite newer text.
 */
package com.lordarex.libmars.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;

/** A number that can count up to its new value. */
public class CountUpTextView extends AppCompatTextView {
  private ValueAnimator animator;

  public CountUpTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Shows {@code number} with up to two decimals. */
  public void setNumber(double number) {
    stopAnimation();
    // Rounds half up to two places and then strips trailing zeros: 3.456 shows as 3.46, 2.50 as
    // 2.5 and 4.00 as 4.
    setText(BigDecimal.valueOf(number).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
  }

  public void setNumberText(int number) {
    stopAnimation();
    setText(String.valueOf(number));
  }

  /** Counts from 0 up to {@code number}, shown with {@code decimals} decimals. */
  public void animateToNumber(final double number, final int decimals) {
    stopAnimation();
    // Counts in float, so the frames between start and end can lose precision; the end listener
    // writes the exact double.
    animator = ValueAnimator.ofFloat(0f, (float) number);
    animator.setDuration(600);
    // Each frame is formatted with the requested number of decimals, so with decimals 2 a frame
    // value of 1.5 shows as 1.50.
    animator.addUpdateListener(a -> setText(String.format("%." + decimals + "f", (Float) a.getAnimatedValue())));
    animator.addListener(new android.animation.AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(android.animation.Animator a) {
        // onAnimationEnd also runs after cancel, so a stopped count still writes its own target
        // before the caller's new text replaces it.
        setText(String.format("%." + decimals + "f", number));
      }
    });
    animator.start();
  }

  /**
   * Clearing the field after cancel lets the next call start with a fresh animator.
   */
  private void stopAnimation() {
    if (animator != null) {
      animator.cancel();
      animator = null;
    }
  }
}
