/*
 * Builds the interstitial click log line: "-Bidding" when isBidding() is true, else the waterfall
 * label, then slot id and ecpm.
 */
package com.lordarex.mibook.ad.adapter

internal class PtgInterstitialAdClickedText(private val listener: PtgMediationAdapter.PtgInterstitialAdListener) : Function0<String> {
    override fun invoke(): String {
        return "Ptg${if (listener.isBidding()) "-Bidding" else "-瀑布流"}插屏广告点击【slotId:${listener.getSlotId()} | ecpm:${listener.getMixAd()?.C()?.toString()} 】"
    }
}
