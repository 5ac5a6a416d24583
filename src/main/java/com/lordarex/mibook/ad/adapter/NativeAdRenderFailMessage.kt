/*
 * Builds the native ad display failure message. Unlike the load error text it says 展示失败, and it
 * ends with adapterError rendered through toString.
 */
package com.lordarex.mibook.ad.adapter

import com.lordarex.mixad.mediation.adapter.b

internal class NativeAdRenderFailMessage(
  private val listener: PtgMediationAdapter.PtgNativeAdListener,
  private val adapterError: b,
) : () -> String {
  override fun invoke(): String {
    return "Ptg${if (listener.isBidding) "-Bidding" else "-瀑布流"}原生自渲染信息流广告展示失败【slotId:${listener.slotId}】: $adapterError"
  }
}
