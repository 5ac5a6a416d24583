package com.lordarex.ttbook.sdk.client;

/** Stand-in for the ttbook ad SDK's native ad: nothing to resume here. */
public class NativeAdData {
  public void resume() {
  }
}
