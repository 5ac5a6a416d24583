/*
 * Builds the rewarded ad display message with slotId and with ecpm from listener.mixAd?.C(). The
 * ecpm prints null when mixAd is null.
 */
package com.lordarex.mibook.ad.adapter

internal class RewardedAdShowMessage(
    private val listener: PtgMediationAdapter.PtgRewardedAdListener,
) : () -> String {
  override fun invoke(): String {
    return "Ptg${if (listener.isBidding) "-Bidding" else "-瀑布流"}激励视频广告展示【slotId:${listener.slotId} | ecpm:${listener.mixAd?.C()} 】"
  }
}
