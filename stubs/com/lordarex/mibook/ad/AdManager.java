package com.lordarex.mibook.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lordarex.libcomm.http.HttpClient;
import com.lordarex.mibook.lib.account.MiUser;
import com.lordarex.mibook.lib.account.MiUserManager;

import java.net.URLEncoder;
import java.util.concurrent.Executors;

import lib.base.ad.listener.AdListenerAdapter;
import lib.base.ad.model.AdInfo;

/**
 * Stand-in for the ad networks' SDKs, which can't be had here: a reward video is a blank ad that
 * counts as watched; like the networks' server callback, the watch is reported to the account
 * server (video_watched) before the listener hears of it.
 */
public class AdManager {
  private final Activity activity;
  private AdListenerAdapter listener;

  private AdManager(Activity activity) {
    this.activity = activity;
  }

  public static AdManager create(Activity activity, boolean preload) {
    return new AdManager(activity);
  }

  public void setAdListener(AdListenerAdapter listener) {
    this.listener = listener;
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
        if (listener == null) {
          return;
        }
        if (watched) {
          listener.onRewardVerify(info, true);
        } else {
          listener.onAdFailed();
        }
      });
    });
  }
}
