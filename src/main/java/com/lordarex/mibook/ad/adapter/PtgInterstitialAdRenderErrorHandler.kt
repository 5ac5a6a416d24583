/*
 * Feeds the render failure's code and message to b.a, logs the result with
 * PtgInterstitialAdRenderErrorText, then reports it together with getMixAd() to the adapter
 * listener's c when a listener exists.
 */
package com.lordarex.mibook.ad.adapter

import com.lordarex.mixad.mediation.adapter.b

internal class PtgInterstitialAdRenderErrorHandler(private val code: Int, private val message: String?, private val listener: PtgMediationAdapter.PtgInterstitialAdListener) : Function0<Unit> {
    override fun invoke() {
        val adapterError = b.a(code, message)
        com.lordarex.mixad.impl.sdk.utils.b.a(PtgInterstitialAdRenderErrorText(listener, adapterError), PtgMediationAdapter.TAG)
        listener.getAdapterListener()?.c(adapterError, listener.getMixAd())
    }
}
