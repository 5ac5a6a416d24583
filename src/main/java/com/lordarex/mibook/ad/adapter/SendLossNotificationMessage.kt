/*
 * Builds the app-open loss message from lossAd's T() slot, winAd's C() and lossAd's C(). The
 * winEcpm field prints null when winAd is null.
 */
package com.lordarex.mibook.ad.adapter

import com.lordarex.mixad.mediation.MixAd

internal class SendLossNotificationMessage(
  private val lossAd: MixAd,
  private val winAd: MixAd?,
) : () -> String {
  override fun invoke(): String {
    return "Ptg开屏广告竞负回传【slotId:${lossAd.T()} winEcpm:${winAd?.C()} lossEcpm:${lossAd.C()}】"
  }
}
