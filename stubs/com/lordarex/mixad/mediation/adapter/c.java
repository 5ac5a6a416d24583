package com.lordarex.mixad.mediation.adapter;

import android.app.Activity;

import com.lordarex.mixad.mediation.adapter.listeners.d;
import com.lordarex.mixad.mediation.adapter.parameters.e;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Stand-in for the mixad SDK's rewarded-video adapter contract (suspending, as Kotlin declares them). */
public interface c {
  Object loadRewardedAd(com.lordarex.mixad.mediation.adapter.parameters.c parameters, Activity activity,
      d listener, Continuation<? super Unit> continuation);

  Object showRewardedAd(e parameters, Activity activity, d listener, Continuation<? super Unit> continuation);
}
