package com.lordarex.ads.ad;

/** Stand-in for the ad SDK's placement config: the tag a request was made with. */
public class AdConfig {
  private final Object tag;

  public AdConfig(Object tag) {
    this.tag = tag;
  }

  public Object getTag() {
    return tag;
  }
}
