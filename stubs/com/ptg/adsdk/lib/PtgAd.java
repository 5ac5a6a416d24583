package com.ptg.adsdk.lib;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ptg.adsdk.lib.interf.NativeAdvertData;
import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;

/**
 * Stand-in for the Ptg ad SDK's ads: each shows a plain view (title, a skip or close word), keeps
 * the bid notices it gets, and tells its listener when it is shown, clicked, skipped or closed.
 */
public abstract class PtgAd {
  static final long SPLASH_MILLIS = 5000;
  static final long VIDEO_MILLIS = 15000;
  private static final String TAG = "PtgAdSdk";

  final NativeAdvertData data;
  final Handler handler = new Handler(Looper.getMainLooper());
  private int winPrice = -1;
  private AdBidLossReason lossReason;

  PtgAd(NativeAdvertData data) {
    this.data = data;
  }

  public NativeAdvertData getAdvertData() {
    return data;
  }

  public void notifyBidWin(int price, int secondPrice) {
    Log.d(TAG, "bid win " + price + " (second " + secondPrice + ") " + data.getTitle());
    winPrice = price;
  }

  public void notifyBidLoss(AdBidLossReason reason) {
    Log.d(TAG, "bid loss to " + reason.winPrice + " " + data.getTitle());
    lossReason = reason;
  }

  /** The price this ad won at, -1 before a win notice. */
  public int getWinPrice() {
    return winPrice;
  }

  /** The loss notice, or null. */
  public AdBidLossReason getLossReason() {
    return lossReason;
  }

  public void destroy() {
    handler.removeCallbacksAndMessages(null);
  }

  static boolean gone(Activity activity) {
    return activity.isFinishing() || activity.isDestroyed();
  }

  LinearLayout panel(android.content.Context context, View.OnClickListener onAd, String word,
      View.OnClickListener onWord) {
    LinearLayout panel = new LinearLayout(context);
    panel.setOrientation(LinearLayout.VERTICAL);
    TextView title = new TextView(context);
    title.setText(data.getTitle());
    title.setOnClickListener(onAd);
    TextView button = new TextView(context);
    button.setText(word);
    button.setOnClickListener(onWord);
    panel.addView(title);
    panel.addView(button);
    return panel;
  }

  /** A splash ad: shown in the host's container for five seconds unless skipped. */
  static class Splash extends PtgAd implements PtgSplashAd {
    private AdInteractionListener listener;
    private View view;

    Splash(NativeAdvertData data) {
      super(data);
    }

    @Override
    public void setSplashInteractionListener(AdInteractionListener listener) {
      this.listener = listener;
    }

    @Override
    public void showSplashAd(ViewGroup container) {
      if (!container.isAttachedToWindow()) {
        if (listener != null) {
          listener.onRenderError(new AdError(50001, "开屏容器未显示"));
        }
        return;
      }
      view = panel(container.getContext(), v -> {
        if (listener != null) {
          listener.onAdClicked();
        }
      }, "跳过", v -> {
        close();
        if (listener != null) {
          listener.onAdSkip();
        }
      });
      container.addView(view);
      if (listener != null) {
        listener.onAdShow();
      }
      handler.postDelayed(() -> {
        close();
        if (listener != null) {
          listener.onAdTimeOver();
        }
      }, SPLASH_MILLIS);
    }

    private void close() {
      handler.removeCallbacksAndMessages(null);
      if (view != null && view.getParent() != null) {
        ((ViewGroup) view.getParent()).removeView(view);
      }
    }

    @Override
    public void destroy() {
      close();
      super.destroy();
    }
  }

  /** An interstitial: a dialog over the activity with a close word. */
  static class Interaction extends PtgAd implements PtgInteractionAd {
    private AdInteractionListener listener;
    private Dialog dialog;

    Interaction(NativeAdvertData data) {
      super(data);
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
      this.listener = listener;
    }

    @Override
    public void showInteractionAd(Activity activity) {
      if (gone(activity)) {
        if (listener != null) {
          listener.onRenderError(50002, "页面已关闭");
        }
        return;
      }
      dialog = new Dialog(activity);
      dialog.setContentView(panel(activity, v -> {
        if (listener != null) {
          listener.onAdClicked();
        }
      }, "关闭", v -> {
        dialog.dismiss();
        if (listener != null) {
          listener.onAdDismiss();
        }
      }));
      dialog.show();
      if (listener != null) {
        listener.onAdShow();
      }
    }

    @Override
    public void destroy() {
      if (dialog != null) {
        dialog.dismiss();
      }
      super.destroy();
    }
  }

  /** A rewarded video: a dialog that plays fifteen seconds; skipped before that, no reward. */
  static class RewardVideo extends PtgAd implements PtgRewardVideoAd {
    private RewardAdInteractionListener listener;
    private Dialog dialog;
    private boolean complete;

    RewardVideo(NativeAdvertData data) {
      super(data);
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
      this.listener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
      if (gone(activity)) {
        if (listener != null) {
          listener.onVideoError(50003, "页面已关闭");
        }
        return;
      }
      dialog = new Dialog(activity);
      LinearLayout panel = panel(activity, v -> {
        if (listener != null) {
          listener.onAdVideoBarClick();
        }
      }, "跳过", v -> {
        dialog.dismiss();
        handler.removeCallbacksAndMessages(null);
        if (listener == null) {
          return;
        }
        if (complete) {
          listener.onAdClose();
        } else {
          listener.onSkippedVideo();
        }
      });
      TextView button = (TextView) panel.getChildAt(1);
      dialog.setContentView(panel);
      dialog.show();
      if (listener != null) {
        listener.onAdShow();
      }
      handler.postDelayed(() -> {
        complete = true;
        button.setText("关闭");
        if (listener != null) {
          listener.onVideoComplete();
          listener.onRewardVerify(true, 1, "奖励");
        }
      }, VIDEO_MILLIS);
    }

    @Override
    public void destroy() {
      if (dialog != null) {
        dialog.dismiss();
      }
      super.destroy();
    }
  }

  /** A native ad: rendered into the host's views, which then click through. */
  static class NativeExpress extends PtgAd implements PtgNativeExpressAd {
    private final ExtraInfo extraInfo = new ExtraInfo();
    private AdInteractionListener listener;

    NativeExpress(NativeAdvertData data) {
      super(data);
    }

    @Override
    public void setExpressInteractionListener(AdInteractionListener listener) {
      this.listener = listener;
    }

    @Override
    public ExtraInfo getExtraInfo() {
      return extraInfo;
    }

    @Override
    public void render(View view) {
      if (listener == null) {
        return;
      }
      if (!view.isAttachedToWindow()) {
        listener.onRenderFail(new AdError(50004, "广告视图未显示"));
        return;
      }
      for (View click : extraInfo.getClickViews()) {
        click.setOnClickListener(v -> listener.onAdClicked());
      }
      listener.onRenderSuccess(view);
      listener.onAdShow();
    }
  }
}
