package com.lordarex.mixad.mediation.adapter.parameters;

import android.view.ViewGroup;

import com.lordarex.mixad.mediation.MixAd;

import java.lang.ref.WeakReference;

/** Stand-in for the mixad SDK's show parameters: the ad and, for a splash, the container. */
public class e {
  private final MixAd ad;
  private final WeakReference<ViewGroup> container;

  public e(MixAd ad, ViewGroup container) {
    this.ad = ad;
    this.container = new WeakReference<>(container);
  }

  public MixAd f() {
    return ad;
  }

  /** The second-highest price of the bid. */
  public int b() {
    return ad.getSecondPrice();
  }

  public WeakReference<ViewGroup> e() {
    return container;
  }
}
