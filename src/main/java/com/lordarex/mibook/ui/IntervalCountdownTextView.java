/*
 * Shows a countdown as mm:ss. start fixes an end time on the uptime clock, and tick redraws the
 * remaining time and reposts itself every second until the end, then calls the listener.
 */
package com.lordarex.mibook.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text that counts down (mm:ss) once a second, and reports the end. */
public class IntervalCountdownTextView extends AppCompatTextView {
  /** The end of the countdown. */
  public interface OnCountDownFinishListener {
    void onCountDownFinish(IntervalCountdownTextView view);
  }

  private OnCountDownFinishListener listener;
  private long endAt;
  private final Runnable tick = this::tick;

  public IntervalCountdownTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setOnCountDownFinishListener(OnCountDownFinishListener listener) {
    this.listener = listener;
  }

  /** Counts down {@code millis}. */
  public void start(long millis) {
    // Clears any running chain first, so two tick chains never run at once.
    stop();
    endAt = SystemClock.uptimeMillis() + millis;
    tick();
  }

  public void stop() {
    removeCallbacks(tick);
  }

  private void tick() {
    long left = endAt - SystemClock.uptimeMillis();
    if (left <= 0) {
      if (listener != null) {
        listener.onCountDownFinish(this);
      }
      return;
    }
    // Rounds up to whole seconds: 61500 ms left gives 62, shown as 01:02, and 1 ms left still
    // shows 00:01.
    long seconds = (left + 999) / 1000;
    setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    postDelayed(tick, 1000);
  }
}
