package com.lordarex.mixad.impl.sdk;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.lordarex.mixad.impl.sdk.ads.AdSlot;
import com.lordarex.mixad.mediation.MixAd;
import com.lordarex.mixad.mediation.adapter.MixAdFormat;
import com.lordarex.mixad.mediation.adapter.MixAdapter;
import com.lordarex.mixad.mediation.adapter.h;
import com.lordarex.mixad.mediation.adapter.i;
import com.lordarex.mixad.mediation.adapter.k;
import com.lordarex.mixad.mediation.adapter.listeners.d;
import com.lordarex.mixad.mediation.adapter.parameters.b;
import com.lordarex.mixad.mediation.adapter.parameters.e;
import com.lordarex.mixad.sdk.utils.MixSdkUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Stand-in for the mixad mediation SDK, its host side: creates each network's adapter by class
 * name (as the SDK does from its configuration), sets it up, loads, shows and binds ads through it
 * on the main thread, and settles bids (the winner learns the second price, the losers get the
 * loss notice).
 */
public class MixAdSdkImpl {
  private static final Map<String, String> ADAPTERS =
      Collections.singletonMap("ptg", "com.lordarex.mibook.ad.adapter.PtgMediationAdapter");

  private final Map<String, com.lordarex.mixad.mediation.adapter.a> adapters = new HashMap<>();
  private final CoroutineScope scope = CoroutineScopeKt.MainScope();

  public MixAdSdkImpl(Application application) {
    MixSdkUtils.track(application);
  }

  /** The network's adapter, created on first use. */
  public com.lordarex.mixad.mediation.adapter.a getAdapter(String network) {
    com.lordarex.mixad.mediation.adapter.a adapter = adapters.get(network);
    if (adapter == null) {
      try {
        adapter = (com.lordarex.mixad.mediation.adapter.a) Class.forName(ADAPTERS.get(network))
            .getConstructor(MixAdSdkImpl.class, String.class).newInstance(this, network);
      } catch (ReflectiveOperationException | NullPointerException e) {
        throw new IllegalArgumentException("no adapter for " + network, e);
      }
      adapters.put(network, adapter);
    }
    return adapter;
  }

  public void initialize(String network, String mediaId, Activity activity, MixAdapter.a listener) {
    com.lordarex.mixad.mediation.adapter.a adapter = getAdapter(network);
    run(c -> adapter.initialize(new b(mediaId), activity, listener, c));
  }

  /** Loads an ad for the slot (its network and format) through the network's adapter. */
  public void load(AdSlot slot, String unitId, Activity activity,
      com.lordarex.mixad.mediation.adapter.listeners.a listener) {
    Object adapter = getAdapter(slot.getNetwork());
    com.lordarex.mixad.mediation.adapter.parameters.c parameters =
        new com.lordarex.mixad.mediation.adapter.parameters.c(unitId, slot);
    if (slot.getType() == MixAdFormat.REWARD_VIDEO.getType()) {
      run(c -> ((com.lordarex.mixad.mediation.adapter.c) adapter).loadRewardedAd(parameters, activity,
          (d) listener, c));
    } else if (slot.getType() == MixAdFormat.INTERSTITIAL.getType()) {
      run(c -> ((k) adapter).loadInterstitialAd(parameters, activity,
          (com.lordarex.mixad.mediation.adapter.listeners.c) listener, c));
    } else if (slot.getType() == MixAdFormat.SPLASH.getType()) {
      run(c -> ((h) adapter).loadAppOpenAd(parameters, activity, listener, c));
    } else {
      run(c -> ((i) adapter).loadNativeAd(parameters, activity, listener, c));
    }
  }

  public void showRewardedAd(MixAd ad, Activity activity, d listener) {
    Object adapter = getAdapter(ad.getNetwork());
    run(c -> ((com.lordarex.mixad.mediation.adapter.c) adapter).showRewardedAd(new e(ad, null), activity,
        listener, c));
  }

  public void showInterstitialAd(MixAd ad, Activity activity,
      com.lordarex.mixad.mediation.adapter.listeners.c listener) {
    Object adapter = getAdapter(ad.getNetwork());
    run(c -> ((k) adapter).showInterstitialAd(new e(ad, null), activity, listener, c));
  }

  public void showAppOpenAd(MixAd ad, Activity activity, ViewGroup container,
      com.lordarex.mixad.mediation.adapter.listeners.a listener) {
    Object adapter = getAdapter(ad.getNetwork());
    run(c -> ((h) adapter).showAppOpenAd(new e(ad, container), activity, listener, c));
  }

  /** Fills the native view with the ad's texts, then lets the network bind its clicks and media. */
  public void bindNativeAd(MixAd ad, Activity activity, com.lordarex.mixad.sdk.view.a view,
      ViewGroup container, com.lordarex.mixad.mediation.adapter.listeners.a listener) {
    MixAd.a info = ad.getInfo();
    if (info != null) {
      view.getTitleView().setText(info.getTitle());
      view.j().setText(info.getDesc());
      view.b().setText(info.getApp() != null ? "下载" : "查看");
    }
    Object adapter = getAdapter(ad.getNetwork());
    run(c -> ((i) adapter).bindNativeAd(new com.lordarex.mixad.mediation.adapter.parameters.a(ad, view,
        container), activity, listener, c));
  }

  /** The highest price wins and learns the second price; each other ad's network gets the loss notice. */
  public MixAd settleBid(List<MixAd> ads) {
    MixAd winner = null;
    for (MixAd ad : ads) {
      if (winner == null || ad.C() > winner.C()) {
        winner = ad;
      }
    }
    int second = 0;
    for (MixAd ad : ads) {
      if (ad != winner) {
        second = Math.max(second, ad.C());
        getAdapter(ad.getNetwork()).sendLossNotification(ad, winner);
      }
    }
    if (winner != null) {
      winner.setSecondPrice(second);
    }
    return winner;
  }

  public void destroy() {
    for (com.lordarex.mixad.mediation.adapter.a adapter : adapters.values()) {
      adapter.onDestroy();
    }
    CoroutineScopeKt.cancel(scope, null);
  }

  private void run(Function1<Continuation<? super Unit>, Object> call) {
    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED,
        (s, c) -> call.invoke(c));
  }
}
