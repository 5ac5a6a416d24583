/*
 * Builds the app-open click log line from bidding mode, slot id and ecpm; a null getMixAd() prints
 * ecpm:null.
 */
package com.lordarex.mibook.ad.adapter

internal class PtgAppOpenAdClickedText(private val listener: PtgMediationAdapter.PtgAppOpenAdListener) : Function0<String> {
    override fun invoke(): String {
        return "Ptg${if (listener.isBidding()) "-Bidding" else "-瀑布流"}开屏广告点击【slotId:${listener.getSlotId()} | ecpm:${listener.getMixAd()?.C()?.toString()} 】"
    }
}
