/*
 * Builds the interstitial close log line with mode, slot id and ecpm; ecpm reads null when
 * getMixAd() returns null.
 */
package com.lordarex.mibook.ad.adapter

internal class PtgInterstitialAdDismissText(private val listener: PtgMediationAdapter.PtgInterstitialAdListener) : Function0<String> {
    override fun invoke(): String {
        return "Ptg${if (listener.isBidding()) "-Bidding" else "-瀑布流"}插屏广告关闭【slotId:${listener.getSlotId()} | ecpm:${listener.getMixAd()?.C()?.toString()}】"
    }
}
