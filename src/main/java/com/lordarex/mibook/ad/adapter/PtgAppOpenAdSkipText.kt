/*
 * Builds the app-open close log line with mode, slot id and ecpm, printing null when getMixAd() is
 * null.
 */
package com.lordarex.mibook.ad.adapter

internal class PtgAppOpenAdSkipText(private val listener: PtgMediationAdapter.PtgAppOpenAdListener) : Function0<String> {
    override fun invoke(): String {
        return "Ptg${if (listener.isBidding()) "-Bidding" else "-瀑布流"}开屏广告关闭【slotId:${listener.getSlotId()} | ecpm:${listener.getMixAd()?.C()?.toString()}】"
    }
}
