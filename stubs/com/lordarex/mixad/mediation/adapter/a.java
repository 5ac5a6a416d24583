package com.lordarex.mixad.mediation.adapter;

import android.app.Activity;
import android.content.Context;

import com.lordarex.mixad.impl.sdk.MixAdSdkImpl;
import com.lordarex.mixad.mediation.MixAd;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Stand-in for the mixad SDK's network adapter base: set-up, bid loss and the helpers the
 * adapters share. The formats are in {@link c}, {@link k}, {@link h} and {@link i}.
 */
public abstract class a {
  private final MixAdSdkImpl sdk;
  private final String adUnionProvider;

  public a(MixAdSdkImpl sdk, String adUnionProvider) {
    this.sdk = sdk;
    this.adUnionProvider = adUnionProvider;
  }

  public String getAdUnionProvider() {
    return adUnionProvider;
  }

  public abstract String getAdapterVersion();

  public abstract String getSdkVersion();

  public abstract Object initialize(com.lordarex.mixad.mediation.adapter.parameters.b parameters,
      Activity activity, MixAdapter.a completionListener, Continuation<? super Unit> continuation);

  public abstract void onDestroy();

  public abstract void sendLossNotification(MixAd lossAd, MixAd winAd);

  public Context getApplicationContext(Activity activity) {
    return activity == null ? null : activity.getApplicationContext();
  }

  public boolean isActivityInvalid(Activity activity) {
    return activity == null || activity.isFinishing() || activity.isDestroyed();
  }

  /** The price that beat {@code lossAd}: the winner's, else one above the loser's. */
  public int getWinEcpm(MixAd winAd, MixAd lossAd) {
    return winAd != null ? winAd.C() : lossAd.C() + 1;
  }
}
