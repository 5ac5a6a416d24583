/*
 * Builds a native ad registration message only when invoked. The suffix is -Bidding when mixAd.X()
 * is true and -瀑布流 otherwise, and the slot comes from mixAd.T().
 */
package com.lordarex.mibook.ad.adapter

import com.lordarex.mixad.mediation.MixAd

internal class BindNativeAdMessage(
    private val mixAd: MixAd,
) : () -> String {
  override fun invoke(): String {
    return "✿✿✿✿ 正在注册Ptg${if (mixAd.X()) "-Bidding" else "-瀑布流"}原生自渲染信息流广告【slotId:${mixAd.T()}】"
  }
}
