/*
 * Builds the app-open render-failure log line from bidding mode and slot id alone, with no error
 * detail.
 */
package com.lordarex.mibook.ad.adapter

internal class PtgAppOpenAdRenderErrorText(private val listener: PtgMediationAdapter.PtgAppOpenAdListener) : Function0<String> {
    override fun invoke(): String {
        return "Ptg${if (listener.isBidding()) "-Bidding" else "-瀑布流"}开屏广告渲染失败【slotId:${listener.getSlotId()}】"
    }
}
