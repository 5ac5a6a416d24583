package lib.core.ads.listener;

import com.lordarex.ads.ad.AdConfig;
import com.lordarex.apptask.data.AppTaskList;

/** Stand-in for the ad SDK's event listener: every event a no-op unless overridden. */
public interface AdEventListener {
  default void onAdFailed() {
  }

  default void onAdReceived(AdConfig adConfig, AppTaskList appTaskList) {
  }

  default void onAdShowed(AdConfig adConfig) {
  }

  default void onAdClosed(AdConfig adConfig) {
  }

  default void onRewardVerify(AdConfig adConfig, boolean verified) {
  }
}
