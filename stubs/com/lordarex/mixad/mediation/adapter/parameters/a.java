package com.lordarex.mixad.mediation.adapter.parameters;

import android.view.ViewGroup;

import com.lordarex.mixad.mediation.MixAd;

import java.lang.ref.WeakReference;

/** Stand-in for the mixad SDK's bind parameters: the native ad, its view, the host's container. */
public class a {
  private final MixAd ad;
  private final WeakReference<com.lordarex.mixad.sdk.view.a> view;
  private final WeakReference<ViewGroup> container;

  public a(MixAd ad, com.lordarex.mixad.sdk.view.a view, ViewGroup container) {
    this.ad = ad;
    this.view = new WeakReference<>(view);
    this.container = new WeakReference<>(container);
  }

  public MixAd c() {
    return ad;
  }

  public WeakReference<com.lordarex.mixad.sdk.view.a> g() {
    return view;
  }

  public WeakReference<ViewGroup> h() {
    return container;
  }

  /** The second-highest price of the bid. */
  public int d() {
    return ad.getSecondPrice();
  }
}
