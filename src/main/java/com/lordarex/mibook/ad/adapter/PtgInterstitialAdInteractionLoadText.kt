/*
 * Builds an interstitial load-error log line with only the mode and slot id, and no error detail.
 */
package com.lordarex.mibook.ad.adapter

internal class PtgInterstitialAdInteractionLoadText(private val listener: PtgMediationAdapter.PtgInterstitialAdListener) : Function0<String> {
    override fun invoke(): String {
        return "Ptg${if (listener.isBidding()) "-Bidding" else "-瀑布流"}插屏广告加载错误【slotId:${listener.getSlotId()}】"
    }
}
