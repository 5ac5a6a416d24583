package com.ptg.adsdk.lib.provider;

import android.content.Context;

import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;

/** Stand-in for the Ptg ad SDK's ad loader and its load callbacks. */
public interface PtgAdNative {
  void loadRewardVideoAd(Context context, AdSlot slot, RewardVideoAdListener listener);

  void loadInteractionExpressAd(Context context, AdSlot slot, InteractionExpressAdListener listener);

  void loadSplashAd(Context context, AdSlot slot, SplashAdListener listener);

  void loadNativeExpressAd(Context context, AdSlot slot, NativeExpressAdListener listener);

  /** Rewarded video loaded or not. */
  interface RewardVideoAdListener {
    void onRewardVideoAdLoad(PtgRewardVideoAd ad);

    void onError(AdError error);
  }

  /** Interstitial loaded or not. */
  interface InteractionExpressAdListener {
    void onInteractionAdLoad(PtgInteractionAd ad);

    void onError(AdError error);
  }

  /** Splash loaded, not, or not in time. */
  interface SplashAdListener {
    void onSplashAdLoad(PtgSplashAd ad);

    void onError(AdError error);

    void onTimeout();
  }

  /** Native ad loaded or not. */
  interface NativeExpressAdListener {
    void onNativeExpressAdLoad(PtgNativeExpressAd ad);

    void onError(AdError error);
  }
}
