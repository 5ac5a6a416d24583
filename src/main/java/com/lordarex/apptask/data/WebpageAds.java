/*
 * Gson fills this description of one banner ad. getUrl picks the page to load, and the report
 * lists hold addresses for AdsReporter.reportUrls.
 */
package com.lordarex.apptask.data;

import java.util.List;

/** The ad a web ad banner shows: a page, an image with its click-through, or an SNMI native ad. */
public class WebpageAds {
  private static final String ADS_PAGES = "http://203.0.113.10/ads/";

  public String id;
  public String url;
  public String smappid;
  public String smapikey;
  public String smlid;
  public String imageUrl;
  public String clickUrl;
  public String title;
  public String filename;
  public boolean hided;
  /**
   * Stays true when the JSON omits it, because Gson runs the field initializers through the
   * implicit no-argument constructor.
   */
  public boolean downloadHint = true;
  public int showAfterTimes;
  public int width;
  public int height;
  public int refreshIntervalSeconds;
  public List<String> exposeReportUrls;
  public List<String> downloadStartedReportUrls;
  public List<String> clickReportUrls;

  /** The page to show: the ad's own, else the ad server's page for this ad id. */
  public String getUrl() {
    if (url != null && !url.isEmpty()) {
      return url;
    }
    // For example, with url empty and id "42", the result is the pages base followed by "42.html".
    // With neither set, it is null.
    return id == null ? null : ADS_PAGES + id + ".html";
  }

  public boolean isHided() {
    return hided;
  }
}
