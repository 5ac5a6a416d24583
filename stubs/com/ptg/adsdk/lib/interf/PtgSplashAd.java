package com.ptg.adsdk.lib.interf;

import android.view.ViewGroup;

import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;

/** Stand-in for the Ptg ad SDK's splash ad. */
public interface PtgSplashAd {
  NativeAdvertData getAdvertData();

  void notifyBidWin(int price, int secondPrice);

  void notifyBidLoss(AdBidLossReason reason);

  void setSplashInteractionListener(AdInteractionListener listener);

  void showSplashAd(ViewGroup container);

  void destroy();

  /** What happens to the shown splash ad. */
  interface AdInteractionListener {
    void onAdSkip();

    void onAdShow();

    void onAdClicked();

    void onAdTimeOver();

    void onRenderError(AdError error);
  }
}
