package com.lordarex.mixad.mediation;

/** Stand-in for the mixad SDK's wrapper around one network's ad object. */
public class a<T> {
  private T originAd;

  public a(T originAd) {
    this.originAd = originAd;
  }

  public T getOriginAd() {
    return originAd;
  }

  public void destroy() {
    originAd = null;
  }
}
