/*
 * Builds the app-open load-error log line from bidding mode and slot id, then appends the adapter
 * error's toString text.
 */
package com.lordarex.mibook.ad.adapter

import com.lordarex.mixad.mediation.adapter.b

internal class PtgAppOpenAdErrorText(private val listener: PtgMediationAdapter.PtgAppOpenAdListener, private val adapterError: b) : Function0<String> {
    override fun invoke(): String {
        return "Ptg${if (listener.isBidding()) "-Bidding" else "-瀑布流"}开屏广告加载错误【slotId:${listener.getSlotId()}】: $adapterError"
    }
}
