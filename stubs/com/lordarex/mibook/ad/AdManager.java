package com.lordarex.mibook.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordarex.apptask.data.AppTask;

import lib.core.ads.listener.AdEventListener;

/**
 * Stand-in for the app's ad mediation (banner, in-flow, interstitial and reward-video ads): no ad
 * network can be had here, so every load reports that no ad came.
 */
public class AdManager {
  private AdEventListener listener;

  public static AdManager forBanner(Activity activity, String bid) {
    return new AdManager();
  }

  public static AdManager forComicFlow(Activity activity, String bid) {
    return new AdManager();
  }

  public void setAdEventListener(AdEventListener listener) {
    this.listener = listener;
  }

  public void loadAds() {
    if (listener != null) {
      listener.onAdFailed();
    }
  }

  public void loadTaggedAds(String tag, int adType) {
    loadAds();
  }

  public void onAdClick(AppTask task, View view) {
  }

  public void bindNativeAd(Activity activity, AppTask task, ViewGroup container, View adView,
      View closeView, TextView creativeButton, boolean fullClick) {
    if (adView != container && adView.getParent() == null) {
      container.removeAllViews();
      container.addView(adView);
    }
  }

  public void showRewardVideo(Activity activity, String placement, AdEventListener listener) {
    listener.onAdFailed();
  }

  public void showInterstitialAd(Activity activity, String placement, AdEventListener listener) {
    listener.onAdFailed();
  }
}
