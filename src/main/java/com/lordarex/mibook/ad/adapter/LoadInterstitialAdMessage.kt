/*
 * Builds the interstitial ad loading message when invoked. isBidding picks the -Bidding or -瀑布流
 * suffix, and slotId is appended.
 */
package com.lordarex.mibook.ad.adapter

internal class LoadInterstitialAdMessage(
  private val isBidding: Boolean,
  private val slotId: String,
) : () -> String {
  override fun invoke(): String {
    return "---> 正在加载Ptg${if (isBidding) "-Bidding" else "-瀑布流"}插屏广告【slotId:$slotId】"
  }
}
