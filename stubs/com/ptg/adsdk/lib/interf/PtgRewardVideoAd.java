package com.ptg.adsdk.lib.interf;

import android.app.Activity;

import com.ptg.adsdk.lib.model.AdBidLossReason;

/** Stand-in for the Ptg ad SDK's rewarded video ad. */
public interface PtgRewardVideoAd {
  NativeAdvertData getAdvertData();

  void notifyBidWin(int price, int secondPrice);

  void notifyBidLoss(AdBidLossReason reason);

  void setRewardAdInteractionListener(RewardAdInteractionListener listener);

  void showRewardVideoAd(Activity activity);

  void destroy();

  /** What happens to the playing video. */
  interface RewardAdInteractionListener {
    void onVideoComplete();

    void onVideoError(int code, String message);

    void onRewardVerify(boolean verify, int rewardAmount, String rewardName);

    void onAdShow();

    void onAdClose();

    void onSkippedVideo();

    void onAdVideoBarClick();
  }
}
