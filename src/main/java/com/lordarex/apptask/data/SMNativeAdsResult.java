/*
 * Gson fills the ads list from the answer, and AdsReporter's report methods walk all of it.
 */
package com.lordarex.apptask.data;

import java.util.List;

/** The SNMI ad server's answer: its ads. */
public class SMNativeAdsResult {
  private List<SMNativeAds> ads;

  public List<SMNativeAds> getAds() {
    return ads;
  }
}
