/*
 * Draws a grey full ring with a red arc over it whose sweep follows the progress, which is clamped
 * to 0 to 100 and redrawn on each set.
 */
package com.lordarex.libnews.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise with the progress (0 to 100). */
public class CircularProgressBar extends View {
  private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF bounds = new RectF();
  private float progress;

  public CircularProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    float width = 4 * getResources().getDisplayMetrics().density;
    track.setStyle(Paint.Style.STROKE);
    track.setStrokeWidth(width);
    track.setColor(Color.LTGRAY);
    arc.setStyle(Paint.Style.STROKE);
    arc.setStrokeWidth(width);
    arc.setColor(Color.RED);
  }

  public float getProgress() {
    return progress;
  }

  public void setProgress(float progress) {
    // Out-of-range values are clamped: 150 gives 100 and -5 gives 0.
    this.progress = Math.max(0, Math.min(100, progress));
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // A stroke is centred on its path, so insetting by half the stroke width keeps the ring inside
    // the view; a 4 dp stroke at density 2 is 8 px and insets by 4 px. A view that is not square
    // draws an ellipse.
    float inset = track.getStrokeWidth() / 2;
    bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
    canvas.drawOval(bounds, track);
    // -90 degrees starts the arc at the top; each percent is 3.6 degrees, so 50 sweeps 180.
    canvas.drawArc(bounds, -90, progress * 3.6f, false, arc);
  }
}
