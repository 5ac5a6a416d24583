/*
 * Builds an interstitial click log line when invoked, reading isBidding, slotId and the ecpm of
 * mixAd from the listener.
 */
package com.lordarex.mibook.ad.adapter

import com.lordarex.mibook.ad.adapter.MsMediationAdapter.MsInterstitialAdListener

internal class MsInterstitialAdClickedMessage(private val listener: MsInterstitialAdListener) : () -> String {
    override fun invoke(): String {
        val isBidding = if (listener.isBidding) "-Bidding" else "-瀑布流"
        val slotId = listener.slotId
        // A null mixAd makes ecpm null, which the template prints as "null".
        val ecpm = listener.mixAd?.ecpm
        return "MS${isBidding}插屏广告点击【slotId:$slotId | ecpm:$ecpm 】"
    }
}
