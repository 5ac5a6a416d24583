package com.lordarex.mixad.mediation.adapter;

/** Stand-in for the mixad SDK's ad formats. */
public enum MixAdFormat {
  SPLASH(1), REWARD_VIDEO(2), INTERSTITIAL(3), NATIVE(4);

  private final int type;

  MixAdFormat(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }
}
