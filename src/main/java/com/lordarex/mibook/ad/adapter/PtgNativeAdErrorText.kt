/*
 * Builds the native feed ad load-error log line from mode and slot id, appending the adapter error
 * passed in at construction.
 */
package com.lordarex.mibook.ad.adapter

import com.lordarex.mixad.mediation.adapter.b

internal class PtgNativeAdErrorText(private val listener: PtgMediationAdapter.PtgNativeAdListener, private val adapterError: b) : Function0<String> {
    override fun invoke(): String {
        return "Ptg${if (listener.isBidding()) "-Bidding" else "-瀑布流"}原生自渲染信息流广告加载错误【slotId:${listener.getSlotId()}】: $adapterError"
    }
}
