/*
 * Builds the native feed ad show log line with mode, slot id and ecpm, which prints null if
 * getMixAd() is null.
 */
package com.lordarex.mibook.ad.adapter

internal class PtgNativeAdShowText(private val listener: PtgMediationAdapter.PtgNativeAdListener) : Function0<String> {
    override fun invoke(): String {
        return "Ptg${if (listener.isBidding()) "-Bidding" else "-瀑布流"}原生自渲染信息流广告展示【slotId:${listener.getSlotId()} | ecpm:${listener.getMixAd()?.C()?.toString()} 】"
    }
}
