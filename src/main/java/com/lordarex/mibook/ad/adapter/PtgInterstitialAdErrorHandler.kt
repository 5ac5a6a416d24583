/*
 * Passes the SDK error's code and message, both null if the error itself is null, to b.a, logs the
 * result via PtgInterstitialAdErrorText, then forwards it to the adapter listener's f when one is
 * set.
 */
package com.lordarex.mibook.ad.adapter

import com.lordarex.mixad.mediation.adapter.b
import com.ptg.adsdk.lib.model.AdError

internal class PtgInterstitialAdErrorHandler(private val error: AdError?, private val listener: PtgMediationAdapter.PtgInterstitialAdListener) : Function0<Unit> {
    override fun invoke() {
        val adapterError = b.a(error?.errorCode, error?.message)
        com.lordarex.mixad.impl.sdk.utils.b.a(PtgInterstitialAdErrorText(listener, adapterError), PtgMediationAdapter.TAG)
        listener.getAdapterListener()?.f(adapterError)
    }
}
