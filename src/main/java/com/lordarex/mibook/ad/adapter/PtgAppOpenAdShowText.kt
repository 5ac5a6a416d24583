/*
 * Builds the app-open show log line with mode, slot id and ecpm, which prints null without a mix
 * ad.
 */
package com.lordarex.mibook.ad.adapter

internal class PtgAppOpenAdShowText(private val listener: PtgMediationAdapter.PtgAppOpenAdListener) : Function0<String> {
    override fun invoke(): String {
        return "Ptg${if (listener.isBidding()) "-Bidding" else "-瀑布流"}开屏广告展示【slotId:${listener.getSlotId()} | ecpm:${listener.getMixAd()?.C()?.toString()} 】"
    }
}
