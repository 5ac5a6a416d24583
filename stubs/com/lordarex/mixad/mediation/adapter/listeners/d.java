package com.lordarex.mixad.mediation.adapter.listeners;

import com.lordarex.mixad.mediation.MixAd;

/** Stand-in for the mixad SDK's rewarded-video callback. */
public interface d extends a {
  /** Closed or skipped; {@code rewardVerified} when the reward was earned. */
  void j(boolean rewardVerified, MixAd ad);
}
