/*
 * Builds the rewarded ad click message with slotId and ecpm. The ecpm reads null when
 * listener.mixAd is null.
 */
package com.lordarex.mibook.ad.adapter

internal class RewardedAdVideoBarClickMessage(
    private val listener: PtgMediationAdapter.PtgRewardedAdListener,
) : () -> String {
  override fun invoke(): String {
    return "Ptg${if (listener.isBidding) "-Bidding" else "-瀑布流"}激励视频广告点击【slotId:${listener.slotId} | ecpm:${listener.mixAd?.C()} 】"
  }
}
