package com.ptg.adsdk.lib.interf;

import android.view.View;

import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Ptg ad SDK's native (self-rendered) ad. */
public interface PtgNativeExpressAd {
  NativeAdvertData getAdvertData();

  void notifyBidWin(int price, int secondPrice);

  void notifyBidLoss(AdBidLossReason reason);

  void setExpressInteractionListener(AdInteractionListener listener);

  ExtraInfo getExtraInfo();

  void render(View view);

  void destroy();

  /** The host's views that click through to the ad. */
  class ExtraInfo {
    final List<View> clickViews = new ArrayList<>();
    final List<View> creativeViews = new ArrayList<>();

    public void setClickViewList(List<View> views) {
      clickViews.clear();
      clickViews.addAll(views);
    }

    public void setCreativeViewList(List<View> views) {
      creativeViews.clear();
      creativeViews.addAll(views);
    }

    public List<View> getClickViews() {
      List<View> all = new ArrayList<>(clickViews);
      all.addAll(creativeViews);
      return all;
    }
  }

  /** What happens to the rendered ad. */
  interface AdInteractionListener {
    void onRenderFail(AdError error);

    void onAdDismiss();

    void onAdClicked();

    void onAdShow();

    void onRenderSuccess(View view);
  }
}
