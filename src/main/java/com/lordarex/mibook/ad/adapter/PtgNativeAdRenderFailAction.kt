/*
 * Handles a native ad render failure when invoked. The nullable AdError's code and message are
 * converted by b.c.a, and a NativeAdRenderFailMessage is passed with TAG to b.a.a. Then
 * adapterListener.c receives the error and the listener's mixAd, a call skipped when
 * adapterListener is null.
 */
package com.lordarex.mibook.ad.adapter

import com.lordarex.mixad.mediation.adapter.b
import com.ptg.adsdk.lib.model.AdError

internal class PtgNativeAdRenderFailAction(
  private val error: AdError?,
  private val listener: PtgMediationAdapter.PtgNativeAdListener,
) : () -> Unit {
  override fun invoke() {
    // native error.
    val adapterError =
      b.c.a(error?.errorCode, error?.message)
    com.lordarex.mixad.impl.sdk.utils.b.a.a(NativeAdRenderFailMessage(listener, adapterError), PtgMediationAdapter.TAG)
    listener.adapterListener?.c(adapterError, listener.mixAd)
  }
}
