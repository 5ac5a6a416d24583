package com.ptg.adsdk.lib.interf;

import android.app.Activity;

import com.ptg.adsdk.lib.model.AdBidLossReason;

/** Stand-in for the Ptg ad SDK's interstitial ad. */
public interface PtgInteractionAd {
  NativeAdvertData getAdvertData();

  void notifyBidWin(int price, int secondPrice);

  void notifyBidLoss(AdBidLossReason reason);

  void setAdInteractionListener(AdInteractionListener listener);

  void showInteractionAd(Activity activity);

  void destroy();

  /** What happens to the shown interstitial ad. */
  interface AdInteractionListener {
    void onAdClicked();

    void onAdDismiss();

    void onAdShow();

    void onRenderError(int code, String message);
  }
}
