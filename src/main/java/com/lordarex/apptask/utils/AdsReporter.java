/*
 * requestNativeAds sends an SNMI request through HttpTask and forwards its callbacks. The report
 * methods pass each ad's imp or clk address list to reportUrls, which queues fire-and-forget
 * requests on one background thread. Reports therefore go out one at a time in the order queued.
 * They go through HttpClient, so its server override applies to them too.
 */
package com.lordarex.apptask.utils;

import com.lordarex.apptask.data.SMNativeAds;
import com.lordarex.apptask.data.SMNativeAdsResult;
import com.lordarex.apptask.data.SMPostData;
import com.lordarex.apptask.request.SMAdsParams;
import com.lordarex.libcomm.http.HttpClient;
import com.lordarex.libcomm.http.task.HttpTask;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MarsActivity;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import network.http.core.callback.ResponseCallback;

/** The ad servers' side of the web ad banner: SNMI native-ad requests and the report addresses. */
public class AdsReporter {
  /**
   * The fixed slot size sent with every native-ad request.
   */
  private static final int ADS_WIDTH = 640;
  private static final int ADS_HEIGHT = 100;
  /**
   * A single thread means report calls never overlap and run in the order queued. Every caller
   * shares it.
   */
  private static final ExecutorService REPORTS = Executors.newSingleThreadExecutor();

  /** Asks the SNMI ad server for native ads for the slot {@code lid} of app {@code appId}. */
  public static void requestNativeAds(MarsActivity activity, String appId, String apiKey, String lid,
      final ResponseCallback<SMNativeAdsResult> callback) {
    SMAdsParams params = new SMAdsParams();
    params.setData(new SMPostData(activity, appId, apiKey, ADS_WIDTH, ADS_HEIGHT, lid));
    new HttpTask<SMAdsParams, SMNativeAdsResult>(params, SMNativeAdsResult.class) {
      @Override
      public void onDataReceived(SMNativeAdsResult data) {
        // When the callback's pre-check returns true, it has taken the data itself and
        // onDataReceived is skipped.
        if (!callback.onPreDataRecieved(data)) {
          callback.onDataReceived(data);
        }
      }

      @Override
      public void onResultError(ErrorResult errorResult) {
        callback.onResultError(errorResult);
      }

      @Override
      protected void showLoading(boolean show) {
        // HttpTask calls this with true before sending and with false just before delivering, so
        // the callback's loading state brackets the request.
        callback.onLoading(show);
      }
    }.executeParallel();
  }

  public static void reportNativeExposure(SMNativeAdsResult result) {
    // Walks every ad in the answer, so one call reports all of them. Ads without an address list
    // are skipped inside reportUrls.
    for (SMNativeAds ads : result.getAds()) {
      reportUrls(ads.getImp());
    }
  }

  public static void reportNativeClick(SMNativeAdsResult result) {
    for (SMNativeAds ads : result.getAds()) {
      reportUrls(ads.getClk());
    }
  }

  /** Calls each report address once, off the main thread. */
  public static void reportUrls(List<String> urls) {
    if (urls == null) {
      return;
    }
    for (final String url : urls) {
      REPORTS.execute(() -> {
        try {
          // A null body makes this a GET; the reply and its status are ignored.
          HttpClient.request(url, null);
        } catch (Exception e) {
          // A lost report is not retried.
        }
      });
    }
  }
}
