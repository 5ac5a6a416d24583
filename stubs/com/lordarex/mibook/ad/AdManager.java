package com.lordarex.mibook.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordarex.apptask.data.AppTask;

import lib.core.ads.listener.AdEventListener;
import sdk.core.task.listener.AppTaskLoadListener;

/**
 * Stand-in for the ad mediation SDK's manager (the ad networks can't be had here): it loads no
 * ads; the app-task listener is never called, an ad-event listener hears that no ad came; shows and
 * clicks are not reported anywhere.
 */
public class AdManager {
  private AppTaskLoadListener listener;
  private AdEventListener adEventListener;

  public static AdManager create(Activity activity) {
    return new AdManager();
  }

  public static AdManager create(Activity activity, boolean preload) {
    return new AdManager();
  }

  public static AdManager forBanner(Activity activity, String bid) {
    return new AdManager();
  }

  public static AdManager forComicFlow(Activity activity, String bid) {
    return new AdManager();
  }

  public void setAdListener(AppTaskLoadListener listener) {
    this.listener = listener;
  }

  public void setAdEventListener(AdEventListener listener) {
    this.adEventListener = listener;
  }

  public void onAdViewShown(AppTask task, ViewGroup container, View view) {
  }

  public void onAdClicked(AppTask task, View view) {
  }

  public void onAdLoadFailed() {
  }

  public void loadAds() {
    if (adEventListener != null) {
      adEventListener.onAdFailed();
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
