package com.lordarex.mixad.mediation.adapter;

import android.app.Activity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Stand-in for the mixad SDK's native (self-rendered) adapter contract (suspending, as Kotlin declares them). */
public interface i {
  Object loadNativeAd(com.lordarex.mixad.mediation.adapter.parameters.c parameters, Activity activity,
      com.lordarex.mixad.mediation.adapter.listeners.a listener, Continuation<? super Unit> continuation);

  Object bindNativeAd(com.lordarex.mixad.mediation.adapter.parameters.a parameters, Activity activity,
      com.lordarex.mixad.mediation.adapter.listeners.a listener, Continuation<? super Unit> continuation);
}
