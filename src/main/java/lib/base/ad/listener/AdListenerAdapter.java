/*
 * Base ad listener whose event methods do nothing, so a subclass overrides only the events it
 * needs.
 */
package lib.base.ad.listener;

import lib.base.ad.model.AdInfo;

/** What an ad reports; override the events wanted. */
public class AdListenerAdapter {
  public void onAdFailed() {
  }

  /** A reward video ended; {@code complete} when it was watched to the end. */
  public void onRewardVerify(AdInfo data, boolean complete) {
  }
}
