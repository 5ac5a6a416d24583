/*
 * Fetches a WebpageAds answer from an address chosen at each call, through HttpTask's envelope
 * parsing. Subclasses supply the data and error callbacks.
 */
package com.lordarex.apptask.task;

import com.lordarex.apptask.data.WebpageAds;
import com.lordarex.libcomm.http.requests.BaseUrlProvider;
import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.task.HttpTask;

/** Fetches the web ad banner's ad from the page-ads address it is given. */
public abstract class WebpageAdsLoader extends HttpTask<WebpageAdsLoader.AdsParams, WebpageAds> {

  /** The page-ads address, named at execution. */
  public static class AdsParams extends HttpGetParams {
    private final Address address;

    AdsParams(Address address) {
      super(address);
      this.address = address;
    }

    @Override
    public String getRequestMethod() {
      // An empty method keeps the base address as the whole request address. There are no GetParam
      // fields, so no query is added either.
      return "";
    }
  }

  private static class Address extends BaseUrlProvider {
    private String url;

    @Override
    public String getBaseUrl() {
      return url;
    }
  }

  public WebpageAdsLoader() {
    super(new AdsParams(new Address()), WebpageAds.class);
  }

  /**
   * The address must be stored before executeParallel, which builds the request address at once on
   * this thread. A later execute changes only later requests.
   */
  public void execute(String url) {
    getParams().address.url = url;
    executeParallel();
  }
}
