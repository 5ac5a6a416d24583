/*
 * Builds the interstitial render-failure log line from mode and slot id, then appends the adapter
 * error's toString text given at construction.
 */
package com.lordarex.mibook.ad.adapter

import com.lordarex.mixad.mediation.adapter.b

internal class PtgInterstitialAdRenderErrorText(private val listener: PtgMediationAdapter.PtgInterstitialAdListener, private val adapterError: b) : Function0<String> {
    override fun invoke(): String {
        return "Ptg${if (listener.isBidding()) "-Bidding" else "-瀑布流"}插屏广告渲染失败【slotId:${listener.getSlotId()}】: $adapterError"
    }
}
