/*
 * Builds the same native load error text as NativeAdErrorMessage, but with no error appended.
 * isBidding and slotId are read from the listener at invoke time.
 */
package com.lordarex.mibook.ad.adapter

internal class NativeAdExpressLoadErrorMessage(
    private val listener: PtgMediationAdapter.PtgNativeAdListener,
) : () -> String {
  override fun invoke(): String {
    return "Ptg${if (listener.isBidding) "-Bidding" else "-瀑布流"}原生自渲染信息流广告加载错误【slotId:${listener.slotId}】"
  }
}
