/*
 * Builds the rewarded ad display error message. No error object is passed in, so it ends with a
 * fixed onVideoError suffix.
 */
package com.lordarex.mibook.ad.adapter

internal class RewardedAdVideoErrorMessage(
    private val listener: PtgMediationAdapter.PtgRewardedAdListener,
) : () -> String {
  override fun invoke(): String {
    return "Ptg${if (listener.isBidding) "-Bidding" else "-瀑布流"}激励视频广告展示错误【slotId:${listener.slotId}】: onVideoError"
  }
}
