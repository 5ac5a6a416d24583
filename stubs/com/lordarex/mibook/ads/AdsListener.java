package com.lordarex.mibook.ads;

import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.libcomm.result.ErrorResult;

/**
 * Stand-in for the ad mediation SDK's listener (the ad networks can't be had here): what an ad
 * load ends with.
 */
public interface AdsListener {
  void onAdsLoaded(AppTaskList response, Object value);

  void onAdsEmpty();

  void onAdsError(ErrorResult error, Object value);

  void onAdsClosed();
}
