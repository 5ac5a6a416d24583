package com.lordarex.mixad.mediation.adapter;

import android.app.Activity;

import com.lordarex.mixad.mediation.adapter.parameters.e;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Stand-in for the mixad SDK's interstitial adapter contract (suspending, as Kotlin declares them). */
public interface k {
  Object loadInterstitialAd(com.lordarex.mixad.mediation.adapter.parameters.c parameters, Activity activity,
      com.lordarex.mixad.mediation.adapter.listeners.c listener, Continuation<? super Unit> continuation);

  Object showInterstitialAd(e parameters, Activity activity,
      com.lordarex.mixad.mediation.adapter.listeners.c listener, Continuation<? super Unit> continuation);
}
