/*
 * A static helper that detaches a view from its current parent; Android refuses to add a view that
 * still has a parent.
 */
package com.lordarex.mibook.ad.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/** View helpers for ad views. */
public final class GMAdUtils {
  private GMAdUtils() {
  }

  /** Takes the view out of its parent, so it can be added elsewhere. */
  public static void removeSelfFromParent(View view) {
    // A null view, or a parent that is not a ViewGroup, leaves everything unchanged.
    ViewParent parent = view == null ? null : view.getParent();
    if (parent instanceof ViewGroup) {
      ((ViewGroup) parent).removeView(view);
    }
  }
}
