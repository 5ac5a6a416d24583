/*
 * Immutable value pairing an ad's slot id with its tag; both are set once in the constructor and
 * only read after that.
 */
package lib.base.ad.model;

/** An ad shown: its slot and tag. */
public class AdInfo {
  private final String adId;
  private final String tag;

  public AdInfo(String adId, String tag) {
    this.adId = adId;
    this.tag = tag;
  }

  public String getAdId() {
    return adId;
  }

  public String getTag() {
    return tag;
  }
}
