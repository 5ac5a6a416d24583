/*
 * Builds the rewarded ad close message. The ecpm comes from listener.mixAd?.C() and prints as null
 * when mixAd is null.
 */
package com.lordarex.mibook.ad.adapter

internal class RewardedAdCloseMessage(
    private val listener: PtgMediationAdapter.PtgRewardedAdListener,
) : () -> String {
  override fun invoke(): String {
    return "Ptg${if (listener.isBidding) "-Bidding" else "-瀑布流"}激励视频广告关闭【slotId:${listener.slotId} | ecpm:${listener.mixAd?.C()}】"
  }
}
