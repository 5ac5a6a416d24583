/*
 * Builds the click log line for a self-rendered native feed ad, with mode, slot id and ecpm taken
 * from getMixAd().
 */
package com.lordarex.mibook.ad.adapter

internal class PtgNativeAdClickedText(private val listener: PtgMediationAdapter.PtgNativeAdListener) : Function0<String> {
    override fun invoke(): String {
        return "Ptg${if (listener.isBidding()) "-Bidding" else "-瀑布流"}原生自渲染信息流广告点击【slotId:${listener.getSlotId()} | ecpm:${listener.getMixAd()?.C()?.toString()} 】"
    }
}
