/*
 * Builds an app-open load-error log line carrying only the bidding-or-waterfall mode and the slot
 * id.
 */
package com.lordarex.mibook.ad.adapter

internal class PtgAppOpenAdTimeoutText(private val listener: PtgMediationAdapter.PtgAppOpenAdListener) : Function0<String> {
    override fun invoke(): String {
        return "Ptg${if (listener.isBidding()) "-Bidding" else "-瀑布流"}开屏广告加载错误【slotId:${listener.getSlotId()}"
    }
}
