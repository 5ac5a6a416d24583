/*
 * Builds the same close log line as PtgAppOpenAdSkipText: mode, slot id and ecpm, the ecpm reading
 * null without a mix ad.
 */
package com.lordarex.mibook.ad.adapter

internal class PtgAppOpenAdTimeOverText(private val listener: PtgMediationAdapter.PtgAppOpenAdListener) : Function0<String> {
    override fun invoke(): String {
        return "Ptg${if (listener.isBidding()) "-Bidding" else "-瀑布流"}开屏广告关闭【slotId:${listener.getSlotId()} | ecpm:${listener.getMixAd()?.C()?.toString()}】"
    }
}
