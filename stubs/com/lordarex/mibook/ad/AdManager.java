package com.lordarex.mibook.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.libcomm.http.HttpClient;
import com.lordarex.mibook.lib.account.MiUser;
import com.lordarex.mibook.lib.account.MiUserManager;

import java.net.URLEncoder;
import java.util.concurrent.Executors;

import lib.base.ad.listener.AdListenerAdapter;
import lib.base.ad.model.AdInfo;
import lib.core.ads.listener.AdEventListener;
import sdk.core.task.listener.AppTaskLoadListener;

/**
 * Stand-in for the ad mediation SDK's manager (the ad networks can't be had here): it loads no
 * ads; the app-task listener is never called, an ad-event listener hears that no ad came; shows,
 * clicks and failures are not reported anywhere. A reward video by placement tag is a blank ad
 * that counts as watched: like the networks' server callback, the watch is reported to the
 * account server (video_watched) before the reward listener hears of it; one by activity and
 * placement name reports that no video came.
 */
public class AdManager {
  private AppTaskLoadListener listener;
  private AdEventListener adEventListener;
  private AdListenerAdapter rewardListener;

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

  public void setAdListener(AdListenerAdapter listener) {
    this.rewardListener = listener;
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

  /** Plays a blank reward video and reports it watched. */
  public void showRewardVideo(String name, String adId, int count, String adType, final String tag) {
    final AdInfo info = new AdInfo(adId, tag);
    final Handler main = new Handler(Looper.getMainLooper());
    Executors.newSingleThreadExecutor().execute(() -> {
      boolean reported;
      try {
        MiUser user = MiUserManager.getInstance().getUser();
        reported = user != null && HttpClient.request("https://account.bookapp.example/video_watched?uid="
            + user.getUid() + "&token=" + user.getToken() + "&tag=" + URLEncoder.encode(tag, "UTF-8"), null).status == 200;
      } catch (Exception e) {
        reported = false;
      }
      final boolean watched = reported;
      main.post(() -> {
        if (rewardListener == null) {
          return;
        }
        if (watched) {
          rewardListener.onRewardVerify(info, true);
        } else {
          rewardListener.onAdFailed();
        }
      });
    });
  }
}
