/*
 * Builds a log line for registering an MS native ad, marked -Bidding or -瀑布流, with its slotId.
 */
package com.lordarex.mibook.ad.adapter

import com.lordarex.mixad.mediation.MixAd

internal class MsBindNativeAdMessage(private val mixAd: MixAd) : () -> String {
    override fun invoke(): String {
        val typeText = if (mixAd.isBidding) "-Bidding" else "-瀑布流"
        return "✿✿✿✿ 正在注册MS${typeText}原生自渲染信息流广告【slotId:${mixAd.slotId}】"
    }
}
