package com.lordarex.mixad.mediation.adapter;

import android.app.Activity;

import com.lordarex.mixad.mediation.adapter.parameters.e;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Stand-in for the mixad SDK's splash (app-open) adapter contract (suspending, as Kotlin declares them). */
public interface h {
  Object loadAppOpenAd(com.lordarex.mixad.mediation.adapter.parameters.c parameters, Activity activity,
      com.lordarex.mixad.mediation.adapter.listeners.a listener, Continuation<? super Unit> continuation);

  Object showAppOpenAd(e parameters, Activity activity,
      com.lordarex.mixad.mediation.adapter.listeners.a listener, Continuation<? super Unit> continuation);
}
