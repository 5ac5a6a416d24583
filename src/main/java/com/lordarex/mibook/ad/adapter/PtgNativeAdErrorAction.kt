/*
 * Handles a native ad error when invoked. The nullable AdError's code and message go through
 * b.c.a, and a null error passes null for both. The result is handed to b.a.a with TAG inside a
 * NativeAdErrorMessage, then passed to adapterListener.f, which is skipped when adapterListener is
 * null.
 */
package com.lordarex.mibook.ad.adapter

import com.lordarex.mixad.mediation.adapter.b
import com.ptg.adsdk.lib.model.AdError

internal class PtgNativeAdErrorAction(
  private val error: AdError?,
  private val listener: PtgMediationAdapter.PtgNativeAdListener,
) : () -> Unit {
  override fun invoke() {
    // native error.
    val adapterError =
      b.c.a(error?.errorCode, error?.message)
    com.lordarex.mixad.impl.sdk.utils.b.a.a(NativeAdErrorMessage(listener, adapterError), PtgMediationAdapter.TAG)
    listener.adapterListener?.f(adapterError)
  }
}
