/*
 * Builds a rewarded video loss log line pairing the losing ad's slotId and ecpm with the winner's
 * ecpm.
 */
package com.lordarex.mibook.ad.adapter

import com.lordarex.mixad.mediation.MixAd

internal class MsSendRewardedLossMessage(private val lossAd: MixAd, private val winAd: MixAd?) : () -> String {
    override fun invoke(): String {
        val slotId = lossAd.slotId
        // With no winner, winAd is null and winEcpm prints as "null".
        val winEcpm = winAd?.ecpm
        val lossEcpm = lossAd.ecpm
        return "MS激励视频广告竞负回传【slotId:$slotId winEcpm:$winEcpm lossEcpm:$lossEcpm】"
    }
}
