package com.lordarex.mixad.mediation.adapter.listeners;

import android.content.Context;

import com.lordarex.mixad.impl.sdk.ads.AdSlot;
import com.lordarex.mixad.mediation.MixAd;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Stand-in for the mixad SDK's network-listener base: holds the slot, the ad it creates and the
 * adapter callback, and lets each event through once in its order (load failure only before a
 * load, exposure and hiding once, nothing after hiding).
 */
public class b {
  private final WeakReference<Context> context;
  private final String unitId;
  private final AdSlot adSlot;
  private final a adapterListener;
  private MixAd mixAd;
  private boolean loadFailed;
  private boolean displayFailed;
  private boolean exposed;
  private boolean hidden;

  public b(WeakReference<Context> context, String unitId, AdSlot adSlot, a adapterListener) {
    this.context = context;
    this.unitId = unitId;
    this.adSlot = adSlot;
    this.adapterListener = adapterListener;
  }

  public String getSlotId() {
    return adSlot == null ? null : adSlot.getSid();
  }

  public boolean isBidding() {
    return adSlot != null && adSlot.isBidding();
  }

  public MixAd getMixAd() {
    return mixAd;
  }

  public a getAdapterListener() {
    return adapterListener;
  }

  /** The callback, for the casts to the format's own callback type. */
  public a getAdapterListenerAsType() {
    return adapterListener;
  }

  public MixAd createMixAd(com.lordarex.mixad.mediation.a<?> wrapper) {
    mixAd = new MixAd(adSlot, wrapper, this);
    return mixAd;
  }

  public void handleLoadFailed(Function0<Unit> action) {
    if (mixAd == null && !loadFailed) {
      loadFailed = true;
      action.invoke();
    }
  }

  public void handleDisplayFailed(Function0<Unit> action) {
    if (!displayFailed && !hidden) {
      displayFailed = true;
      action.invoke();
    }
  }

  public void handleClick(Function0<Unit> action) {
    if (!hidden) {
      action.invoke();
    }
  }

  public void handleExposed(Function0<Unit> action) {
    if (!exposed && !hidden) {
      exposed = true;
      action.invoke();
    }
  }

  public void handleHidden(Function0<Unit> action) {
    if (!hidden) {
      hidden = true;
      action.invoke();
    }
  }
}
