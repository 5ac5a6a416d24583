package com.lechuan.midunovel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the TuiA ("Fox") ad SDK's floating ad-wall view, which can't be had here: it
 * keeps the slot it was asked to load and reports that no ad came; it shows nothing.
 */
public class FoxWallView extends FrameLayout {
  private FoxListener listener;
  private int slotId;
  private boolean destroyed;

  public FoxWallView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAdListener(FoxListener listener) {
    this.listener = listener;
  }

  public void loadAd(int slotId) {
    this.slotId = slotId;
    if (listener != null) {
      post(listener::onFailedToReceiveAd);
    }
  }

  /** The slot last asked for (0: none). */
  public int getSlotId() {
    return slotId;
  }

  public void destroy() {
    destroyed = true;
    listener = null;
  }

  public boolean isDestroyed() {
    return destroyed;
  }
}
