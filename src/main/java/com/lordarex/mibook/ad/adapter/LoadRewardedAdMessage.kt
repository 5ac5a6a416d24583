/*
 * Builds the rewarded video loading message when invoked. isBidding picks the -Bidding or -瀑布流
 * suffix, and slotId is appended.
 */
package com.lordarex.mibook.ad.adapter

internal class LoadRewardedAdMessage(
  private val isBidding: Boolean,
  private val slotId: String,
) : () -> String {
  override fun invoke(): String {
    return "---> 正在加载Ptg${if (isBidding) "-Bidding" else "-瀑布流"}激励视频广告【slotId:$slotId】"
  }
}
