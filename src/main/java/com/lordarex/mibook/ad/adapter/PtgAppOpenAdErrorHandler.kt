/*
 * Passes the SDK error's code and message (both null when the error is null) to b.a, logs the
 * result under PtgMediationAdapter.TAG, then hands it to the adapter listener's f if one is set.
 */
package com.lordarex.mibook.ad.adapter

import com.lordarex.mixad.mediation.adapter.b
import com.ptg.adsdk.lib.model.AdError

internal class PtgAppOpenAdErrorHandler(private val error: AdError?, private val listener: PtgMediationAdapter.PtgAppOpenAdListener) : Function0<Unit> {
    override fun invoke() {
        val adapterError = b.a(error?.errorCode, error?.message)
        com.lordarex.mixad.impl.sdk.utils.b.a(PtgAppOpenAdErrorText(listener, adapterError), PtgMediationAdapter.TAG)
        listener.getAdapterListener()?.f(adapterError)
    }
}
