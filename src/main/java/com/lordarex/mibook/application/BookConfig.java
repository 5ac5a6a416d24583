/*
 * A plain holder of the reader's ad settings, with getters only and these fixed defaults.
 * MiConfigSingleton owns the single instance and reads adsLevel and videoFreeAdsMinutes from it.
 */
package com.lordarex.mibook.application;

/** The reader's ad settings: intervals and the ads level. */
public class BookConfig {
  private int adsLevel = 2;
  private int adsDialogIntervalMinutes = 10;
  private int comicAdInterval = 5;
  private int bannerAdInterval = 30;
  private int comicInterAdInterval = 20;
  /**
   * The full reward-video ad-free time. MiConfigSingleton halves it for users already rewarded, so
   * 30 becomes 15.
   */
  private int videoFreeAdsMinutes = 30;

  /** Above 1: small ads show in the readers. */
  public int getAdsLevel() {
    return adsLevel;
  }

  public int getAdsDialogIntervalMinutes() {
    return adsDialogIntervalMinutes;
  }

  /** An ad after every this many comic pictures. */
  public int getComicAdInterval() {
    return comicAdInterval;
  }

  /** Seconds between banner refreshes. */
  public int getBannerAdInterval() {
    return bannerAdInterval;
  }

  /** An interstitial after every this many comic pictures. */
  public int getComicInterAdInterval() {
    return comicInterAdInterval;
  }

  public int getVideoFreeAdsMinutes() {
    return videoFreeAdsMinutes;
  }
}
