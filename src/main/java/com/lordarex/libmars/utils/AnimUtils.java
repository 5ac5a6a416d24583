/*
 * Toggles a view's visibility. Showing fades the view in, and with ANIM_TOP also slides it down
 * from above its own top edge; hiding happens at once.
 */
package com.lordarex.libmars.utils;

import android.app.Activity;
import android.view.View;

/** Shows and hides views with a short animation. */
public class AnimUtils {
  /** Fade in or out in place. */
  public static final int ANIM_DEFAULT = 0;
  /** Slide in from or out to the top. */
  public static final int ANIM_TOP = 1;

  public static void toggleView(Activity activity, View view, boolean show, int anim) {
    if (view == null) {
      return;
    }
    // With ANIM_TOP a view 100 px tall starts at -100 and slides to 0, and any other value starts
    // in place. A view not yet laid out has height 0, so it only fades.
    float offset = anim == ANIM_TOP ? -view.getHeight() : 0;
    // Cancels a running animation so it cannot overwrite the state set below.
    view.animate().cancel();
    if (show) {
      view.setVisibility(View.VISIBLE);
      view.setAlpha(0f);
      view.setTranslationY(offset);
      view.animate().alpha(1f).translationY(0).setDuration(200).start();
    } else {
      view.setVisibility(View.GONE);
      // Alpha and translation are reset so that a later show, or a direct setVisibility, starts
      // from a normal state.
      view.setAlpha(1f);
      view.setTranslationY(0);
    }
  }
}
