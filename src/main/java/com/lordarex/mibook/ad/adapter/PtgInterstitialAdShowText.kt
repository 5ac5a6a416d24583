/*
 * Builds the interstitial show log line with mode, slot id and ecpm, the ecpm printing null when
 * no mix ad exists.
 */
package com.lordarex.mibook.ad.adapter

internal class PtgInterstitialAdShowText(private val listener: PtgMediationAdapter.PtgInterstitialAdListener) : Function0<String> {
    override fun invoke(): String {
        return "Ptg${if (listener.isBidding()) "-Bidding" else "-瀑布流"}插屏广告展示【slotId:${listener.getSlotId()} | ecpm:${listener.getMixAd()?.C()?.toString()} 】"
    }
}
