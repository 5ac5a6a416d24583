package com.ptg.adsdk.lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.ptg.adsdk.lib.interf.NativeAdvertData;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.util.Collections;

/**
 * Stand-in for the Ptg ad SDK: set up once with a media id, then serves a plain ad per slot (its
 * price drawn from the slot id) on the main thread, or an error when it is not set up, the slot is
 * empty or the device is offline (a splash then times out).
 */
public final class PtgAdSdk {
  private static PtgSDKConfig config;
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  private PtgAdSdk() {
  }

  public static void init(Context context, PtgSDKConfig sdkConfig) {
    if (sdkConfig.mediaId == null || sdkConfig.mediaId.isEmpty()) {
      throw new IllegalArgumentException("mediaId is empty");
    }
    config = sdkConfig;
  }

  public static PtgAdNative get() {
    return LOADER;
  }

  private static AdError refusal(Context context, AdSlot slot) {
    if (config == null) {
      return new AdError(40000, "SDK未初始化");
    }
    if (slot.getPtgSlotId() == null || slot.getPtgSlotId().isEmpty()) {
      return new AdError(40001, "广告位为空");
    }
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
    if (info == null || !info.isConnected()) {
      return new AdError(40002, "网络不可用");
    }
    return null;
  }

  private static NativeAdvertData advert(AdSlot slot, boolean app) {
    String id = slot.getPtgSlotId();
    NativeAdvertData.App detail = null;
    if (app) {
      detail = new NativeAdvertData.App();
      detail.name = "Ptg应用" + id;
      detail.package_name = "com.ptg.app." + Math.floorMod(id.hashCode(), 1000);
      detail.appVersion = "1.0";
      detail.developers = "Ptg";
    }
    return new NativeAdvertData(100 + Math.floorMod(id.hashCode(), 900), "Ptg广告" + id, "广告位" + id,
        null, app ? 1 : 0, 640, 360,
        Collections.singletonList(new NativeAdvertData.Image("ptg://creative/" + id)), detail);
  }

  private static final PtgAdNative LOADER = new PtgAdNative() {
    @Override
    public void loadRewardVideoAd(Context context, AdSlot slot, RewardVideoAdListener listener) {
      AdError error = refusal(context, slot);
      MAIN.post(() -> {
        if (error != null) {
          listener.onError(error);
        } else {
          listener.onRewardVideoAdLoad(new PtgAd.RewardVideo(advert(slot, false)));
        }
      });
    }

    @Override
    public void loadInteractionExpressAd(Context context, AdSlot slot, InteractionExpressAdListener listener) {
      AdError error = refusal(context, slot);
      MAIN.post(() -> {
        if (error != null) {
          listener.onError(error);
        } else {
          listener.onInteractionAdLoad(new PtgAd.Interaction(advert(slot, false)));
        }
      });
    }

    @Override
    public void loadSplashAd(Context context, AdSlot slot, SplashAdListener listener) {
      AdError error = refusal(context, slot);
      MAIN.post(() -> {
        if (error != null && error.getErrorCode() == 40002) {
          listener.onTimeout();
        } else if (error != null) {
          listener.onError(error);
        } else {
          listener.onSplashAdLoad(new PtgAd.Splash(advert(slot, false)));
        }
      });
    }

    @Override
    public void loadNativeExpressAd(Context context, AdSlot slot, NativeExpressAdListener listener) {
      AdError error = refusal(context, slot);
      MAIN.post(() -> {
        if (error != null) {
          listener.onError(error);
        } else {
          listener.onNativeExpressAdLoad(new PtgAd.NativeExpress(advert(slot, slot.isSelfRender())));
        }
      });
    }
  };
}
