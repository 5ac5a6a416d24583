/*
 * Builds a native ad exposure log line when invoked, reading isBidding, slotId and mixAd's ecpm
 * from the listener.
 */
package com.lordarex.mibook.ad.adapter

import com.lordarex.mibook.ad.adapter.MsMediationAdapter.MsNativeAdListener

internal class MsNativeAdExposureMessage(private val listener: MsNativeAdListener) : () -> String {
    override fun invoke(): String {
        val isBidding = if (listener.isBidding) "-Bidding" else "-瀑布流"
        val slotId = listener.slotId
        // A null mixAd makes ecpm null, which the template prints as "null".
        val ecpm = listener.mixAd?.ecpm
        return "MS${isBidding}原生自渲染信息流广告展示【slotId:$slotId | ecpm:$ecpm 】"
    }
}
