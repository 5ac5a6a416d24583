package com.lordarex.mixad.mediation.adapter.listeners;

import com.lordarex.mixad.mediation.MixAd;

/** Stand-in for the mixad SDK's interstitial callback. */
public interface c extends a {
  /** Closed; {@code byUser} when the user closed it. */
  void k(boolean byUser, MixAd ad);
}
