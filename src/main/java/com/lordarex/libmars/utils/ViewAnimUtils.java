/*
 * Rotates an arrow to 180 or 0 degrees over 200 ms from its current angle, so repeated calls never
 * add up past those targets.
 */
package com.lordarex.libmars.utils;

import android.widget.ImageView;

/**
 * Small view animations.
 */
public class ViewAnimUtils {
  /** Turns a drop-down arrow up (open) or back down. */
  public static void rotateArrow(ImageView arrow, boolean open) {
    arrow.animate().rotation(open ? 180f : 0f).setDuration(200).start();
  }
}
