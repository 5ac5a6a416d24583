/*
 * Builds the interstitial load-error log line from mode and slot id, followed by the adapter error
 * as rendered by its toString.
 */
package com.lordarex.mibook.ad.adapter

import com.lordarex.mixad.mediation.adapter.b

internal class PtgInterstitialAdErrorText(private val listener: PtgMediationAdapter.PtgInterstitialAdListener, private val adapterError: b) : Function0<String> {
    override fun invoke(): String {
        return "Ptg${if (listener.isBidding()) "-Bidding" else "-瀑布流"}插屏广告加载错误【slotId:${listener.getSlotId()}】: $adapterError"
    }
}
