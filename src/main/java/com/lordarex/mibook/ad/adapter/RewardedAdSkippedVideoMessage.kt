/*
 * Builds the skipped-video message. Its text matches RewardedAdCloseMessage exactly, reporting 关闭
 * with slotId and with ecpm from listener.mixAd?.C().
 */
package com.lordarex.mibook.ad.adapter

internal class RewardedAdSkippedVideoMessage(
    private val listener: PtgMediationAdapter.PtgRewardedAdListener,
) : () -> String {
  override fun invoke(): String {
    return "Ptg${if (listener.isBidding) "-Bidding" else "-瀑布流"}激励视频广告关闭【slotId:${listener.slotId} | ecpm:${listener.mixAd?.C()}】"
  }
}
