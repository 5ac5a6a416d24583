/*
 * Builds the app-open ad loading message when invoked. isBidding picks the -Bidding or -瀑布流
 * suffix, and slotId follows it.
 */
package com.lordarex.mibook.ad.adapter

internal class LoadAppOpenAdMessage(
  private val isBidding: Boolean,
  private val slotId: String,
) : () -> String {
  override fun invoke(): String {
    return "---> 正在加载Ptg${if (isBidding) "-Bidding" else "-瀑布流"}开屏广告【slotId:$slotId】"
  }
}
