/*
 * Builds the native ad load error message from the listener's isBidding and slotId. The listener
 * is read at invoke time, and the text ends with adapterError rendered through its toString.
 */
package com.lordarex.mibook.ad.adapter

import com.lordarex.mixad.mediation.adapter.b

internal class NativeAdErrorMessage(
    private val listener: PtgMediationAdapter.PtgNativeAdListener,
    private val adapterError: b,
) : () -> String {
  override fun invoke(): String {
    return "Ptg${if (listener.isBidding) "-Bidding" else "-瀑布流"}原生自渲染信息流广告加载错误【slotId:${listener.slotId}】: $adapterError"
  }
}
