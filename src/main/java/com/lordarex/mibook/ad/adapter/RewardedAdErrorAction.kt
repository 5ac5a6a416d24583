/*
 * Handles a rewarded ad load error when invoked. The nullable AdError's code and message are
 * converted by b.c.a, and the result is passed with TAG to b.a.a inside a RewardedAdErrorMessage.
 */
package com.lordarex.mibook.ad.adapter

import com.lordarex.mixad.mediation.adapter.b
import com.ptg.adsdk.lib.model.AdError

internal class RewardedAdErrorAction(
    private val error: AdError?,
    private val listener: PtgMediationAdapter.PtgRewardedAdListener,
) : () -> Unit {
  override fun invoke() {
    val adapterError =
        b.c.a(error?.errorCode, error?.message)
    com.lordarex.mixad.impl.sdk.utils.b.a.a(RewardedAdErrorMessage(listener, adapterError), PtgMediationAdapter.TAG)

    // The ?. call does nothing when adapterListener is null, so the error is then only passed to
    // b.a.a.
    listener.adapterListener?.f(adapterError)
  }
}
