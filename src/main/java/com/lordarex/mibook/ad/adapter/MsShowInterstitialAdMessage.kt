/*
 * Builds a log line for showing an MS interstitial, marked -Bidding or -瀑布流, with its slotId.
 */
package com.lordarex.mibook.ad.adapter

import com.lordarex.mixad.mediation.MixAd

internal class MsShowInterstitialAdMessage(private val winAd: MixAd) : () -> String {
    override fun invoke(): String {
        val winText = if (winAd.isBidding) "-Bidding" else "-瀑布流"
        return "✿✿✿✿ 正在显示MS$winText" + "插屏广告【slotId:${winAd.slotId}】"
    }
}
