/*
 * Builds the rewarded ad load error message from the listener's isBidding and slotId. The text
 * ends with adapterError in its toString form.
 */
package com.lordarex.mibook.ad.adapter

import com.lordarex.mixad.mediation.adapter.b

internal class RewardedAdErrorMessage(
    private val listener: PtgMediationAdapter.PtgRewardedAdListener,
    private val adapterError: b,
) : () -> String {
  override fun invoke(): String {
    return "Ptg${if (listener.isBidding) "-Bidding" else "-瀑布流"}激励视频广告加载错误【slotId:${listener.slotId}】: $adapterError"
  }
}
