/*
 * Fetches an ad description from a server, sizes this fragment's view to it and shows the ad in an
 * MTWebView as a native ad, an inline HTML image ad or a plain page. onStart calls loadAds, whose
 * callback picks the display path 500 ms after setting the layout. onPageFinished then starts a
 * per-second countdown on the close button, and reaching zero calls loadAds again, so the ad
 * refreshes in a loop. The fields ads, nativeAdsResult, canClose and countdown are shared by the
 * loader callbacks, web view callbacks and click handlers. onStop clears ads and cancels the
 * countdown, so late callbacks behave as if no ad were shown.
 */
package com.lordarex.apptask.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.lordarex.apptask.R;
import com.lordarex.apptask.data.SMNativeAds;
import com.lordarex.apptask.data.SMNativeAdsResult;
import com.lordarex.apptask.data.WebpageAds;
import com.lordarex.apptask.task.WebpageAdsLoader;
import com.lordarex.apptask.utils.AdsReporter;
import com.lordarex.apptask.util.StatisticsTracker;
import com.lordarex.libmars.activity.WebViewActivity;
import com.lordarex.libmars.common.ThemeManager;
import com.lordarex.libmars.fragment.BaseFragment;
import com.lordarex.libmars.utils.DownloadHelper;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.utils.Logger;
import com.lordarex.libsupport.MTWebView;
import com.lordarex.libsupport.StringUtils;

import network.http.core.callback.ResponseCallback;

import java.util.Random;

public class AdsWebViewFragment extends BaseFragment implements MTWebView.PageStateListener {

  private MTWebView webView;
  private View closeContainer;
  private TextView closeButton;
  private AdsListener listener;
  private WebpageAds ads;
  /**
   * One runnable instance is reused so that removeCallbacks(countdown) always cancels the single
   * pending tick; its remaining field is written by startCountdown.
   */
  private CountdownTask countdown = new CountdownTask();
  private SMNativeAdsResult nativeAdsResult;
  /**
   * Chosen at random in onCreateView; when false, a tap only arms closing, and any link navigation
   * in an ad also sets it to true.
   */
  private boolean canClose = false;

  class CountdownTask implements Runnable {
    public int remaining = 0;

    @Override
    public void run() {
      // Each tick decrements once: with remaining 3 the label shows 2 and startCountdown(2) posts
      // the next tick; with remaining 1 the label shows 0 and startCountdown(0) triggers the
      // refresh.
      updateSkipText(remaining - 1);
      startCountdown(remaining - 1);
    }
  }

  /**
   * On success the result is stored and its first ad shown; on error the id is switched away from
   * the native marker so later clicks are not routed as native clicks, the ad's URL is loaded
   * instead and the listener is told of the failure.
   */
  private void loadSmNativeAds(WebpageAds pageAds) {
    AdsReporter.requestNativeAds(getMarsActivity(), pageAds.smappid, pageAds.smapikey, pageAds.smlid, new ResponseCallback<SMNativeAdsResult>() {
      @Override
      public void onDataReceived(SMNativeAdsResult result) {
        nativeAdsResult = result;
        showSmNativeAd();
      }

      @Override
      public void onResultError(ErrorResult error) {
        // Checks the field rather than pageAds because onStop may have cleared it while the
        // request was in flight.
        if (ads != null) {
          ads.id = "sm_noads";
          webView.loadUrl(ads.getUrl());
        }
        notifyAdsFailed(pageAds);
      }

      @Override
      public boolean onPreDataRecieved(SMNativeAdsResult result) {
        return false;
      }

      @Override
      public void onLoading(boolean isLoading) {

      }
    });
  }

  private boolean isSmNativeAd(WebpageAds ads) {
    // A null ad or id counts as not native; the match ignores case.
    if (ads == null || ads.id == null) {
      return false;
    }
    return ads.id.equalsIgnoreCase("sm_native");
  }

  private boolean isYzAd(WebpageAds ads) {
    if (ads == null || ads.id == null) {
      return false;
    }
    return ads.id.equalsIgnoreCase("yzads");
  }

  /**
   * The link wraps both image and title, so a tap anywhere navigates to the click URL and is
   * caught by shouldOverrideUrlLoading. All values are HTML-encoded so quotes cannot break out of
   * the attributes. The script stretches only the image width to the window, on load and on every
   * resize.
   */
  private void loadHtmlImageAd(String title, String image, String click) {
    String content = "<html>\n" +
            "<head>\n" +
            "    <meta charset=\"utf-8\"/>\n" +
            "    <meta name=\"viewport\" content=\"maximum-scale=1.0,minimum-scale=1.0,user-scalable=0,width=device-width,initial-scale=1.0\"/>\n" +
            "</head>\n" +
            "<body style=\"margin: 0;\">\n" +
            "<a style=\"text-decoration: none;\" href=\"" + escapeHtml(click) + "\">\n" +
            "<img id=\"imgid\" src=\"" + escapeHtml(image) + "\"  onload=\"onResize()\"><br>\n" +
            "<div style=\"margin: 10px;\">\n" +
            "    <h3 style=\"display: inline-block;color: black; margin: 4px; font-size: 13px;\">" + escapeHtml(title) + "</h3> <span style=\"border: 2px solid #e8554d; color: white;text-align: center; margin: 0; padding: 6px 8px; font-size: 11px; -webkit-border-radius: 4px; border-radius: 4px; background: #e8554d; text-decoration: none; float: right;\">立即前往 ></span>\n" +
            "</div></a>\n" +
            "</body>\n" +
            "<script>window.onresize = onResize;" +
            "function onResize(e){var img = document.getElementById(\"imgid\");" +
            "img.width = window.innerWidth;}" +
            "</script></html>";
    webView.setVisibility(View.VISIBLE);
    webView.loadData(content, "text/html;charset=UTF-8", "UTF-8");
  }

  private static String escapeHtml(String value) {
    // Null is passed through, so the concatenation in the callers writes the text null into the
    // page.
    return value == null ? null : TextUtils.htmlEncode(value);
  }

  private void showSmNativeAd() {
    AdsReporter.reportNativeExposure(nativeAdsResult);
    // Requires at least one ad in the result; an empty list makes get(0) throw. Exposure is
    // reported before the ad is displayed.
    final SMNativeAds nativeAds = nativeAdsResult.getAds().get(0);
    loadImageAd(nativeAds.getSrc(), nativeAds.getLink());
  }

  private void loadImageAd(String src, String link) {
    // Unlike loadHtmlImageAd, this page stretches the image to both the window's width and height,
    // with no title row.
    String content = "<html>\n" +
            "<head>\n" +
            "    <meta charset=\"utf-8\">\n" +
            "    <meta name=\"viewport\" content=\"maximum-scale=1.0,minimum-scale=1.0,user-scalable=0,width=device-width,initial-scale=1.0\">\n" +
            "</head>\n" +
            "<body style=\"margin: 0;\">\n" +
            "<a href=\"" + escapeHtml(link) + "\">\n" +
            "<img id=\"imgid\" src=\"" + escapeHtml(src) + "\"  onload=\"onResize()\">\n" +
            "</a>\n" +
            "</body>\n" +
            "<script>window.onresize = onResize;" +
            "function onResize(e){var img = document.getElementById(\"imgid\");" +
            "console.log(img.height);" +
            "img.height = window.innerHeight;" +
            "img.width = window.innerWidth;}" +
            "</script></html>";
    webView.setVisibility(View.VISIBLE);
    webView.loadData(content, "text/html;charset=UTF-8", "UTF-8");

  }

  private void showAd(WebpageAds pageAds) {
    // Exposure URLs are reported before anything loads. Inline HTML is used only when both image
    // and click URL exist; a title selects the variant with a caption, otherwise the ad's own URL
    // is loaded.
    AdsReporter.reportUrls(pageAds.exposeReportUrls);
    if (!TextUtils.isEmpty(pageAds.imageUrl) && !TextUtils.isEmpty(pageAds.clickUrl)) {
      if (TextUtils.isEmpty(pageAds.title)) {
        loadImageAd(pageAds.imageUrl, pageAds.clickUrl);
      } else {
        loadHtmlImageAd(pageAds.title, pageAds.imageUrl, pageAds.clickUrl);
      }
    } else {
      webView.loadUrl(pageAds.getUrl());
    }
  }

  private void updateSkipText(int remaining) {
    closeButton.setText("跳过" + remaining);
  }

  private void startCountdown(int remaining) {
    countdown.remaining = remaining;
    // A value of zero or less refreshes at once, so a refreshIntervalSeconds of 0 reloads the ad
    // right after its page finishes.
    if (remaining <= 0) {
      onCountdownEnd();
    } else {
      // Removing before posting keeps at most one tick pending, even when onPageFinished and
      // setAdsVisible both start a countdown.
      closeButton.removeCallbacks(countdown);
      closeButton.postDelayed(countdown, 1000);
    }
  }

  public String getAdsUrl() {
    // The endpoint depends on ThemeManager's test-environment flag.
    boolean testEnv = ThemeManager.getInstance().isTestEnv();
    if (testEnv) {
      return "http://203.0.113.10/testredpaper/dv/get_webpage_ads.do";
    } else {
      return "http://api.adserver.example/redpaper/dv/get_webpage_ads.do";
    }
  }

  protected void onCountdownEnd() {
    loadAds();
  }

  protected void notifyAdsFailed(WebpageAds ads) {
    if (listener != null) {
      listener.onAdsFailed(AdsWebViewFragment.this, ads);
    }
  }

  public interface AdsListener {
    void onAdsReceived(AdsWebViewFragment fragment, WebpageAds ads);

    void onAdDownloadStarted(AdsWebViewFragment fragment, WebpageAds ads);

    void onAdsFailed(AdsWebViewFragment fragment, WebpageAds ads);
  }

  public void setListener(AdsListener listener) {
    this.listener = listener;
  }

  public void setAdsVisible(boolean show) {
    FragmentManager manager = getFragmentManager();
    // A null manager means the fragment is not attached, so the call does nothing.
    if (manager == null) {
      return;
    }
    if (show) {
      manager
              .beginTransaction()
              .show(this)
              .commit();
      // Showing always restarts a fresh 10-second countdown, whatever the ad's own refresh
      // interval.
      startCountdown(10);
    } else {
      manager
              .beginTransaction()
              .hide(this)
              .commit();
      // Cancelling the pending tick stops refreshes while the fragment is hidden.
      closeButton.removeCallbacks(countdown);
    }
  }

  public void loadAds() {
    // The count is read once, when loadAds is called, and the callback compares against that
    // value.
    int showTimes = ThemeManager.getInstance().getCount("ADS_WEB_VIEW");
    WebpageAdsLoader loader = new WebpageAdsLoader() {

      @Override
      public void onDataReceived(WebpageAds dataResult) {
        // A null view means the view was destroyed before the response arrived, so the result is
        // dropped.
        if (getView() == null) {
          return;
        }
        ads = dataResult;
        // The listener is notified before the hidden and showAfterTimes checks, so it also sees
        // ads that are never displayed.
        if (listener != null) {
          listener.onAdsReceived(AdsWebViewFragment.this, ads);
        }

        Logger.log("adsId", "" + ads.id);

        if (ads.isHided() || TextUtils.isEmpty(ads.getUrl())) {
          setAdsVisible(false);
          return;
        }

        // Returning here starts no countdown, so nothing refreshes until loadAds is called again.
        if (showTimes < ads.showAfterTimes) {
          return;
        }

        final String url = ads.getUrl();
        Logger.debug(this, url);
        ViewGroup.LayoutParams params = getView().getLayoutParams();
        // Sizes are in dp; zero or negative keeps the layout's own value.
        if (ads.width > 0) {
          params.width = ThemeManager.dpToPx(ads.width);
        }
        if (ads.height > 0) {
          params.height = ThemeManager.dpToPx(ads.height);
        }
        Logger.debug(this, "width: " + params.width + " height:" + params.height);
        getView().setLayoutParams(params);
        // The 500 ms delay lets the new layout apply first. The runnable reads the ads field at
        // run time, so if onStop cleared it, neither type check matches and the captured URL is
        // loaded.
        getView().postDelayed(new Runnable() {
          @Override
          public void run() {
            if (isSmNativeAd(ads)) {
              loadSmNativeAds(ads);
            } else if (isYzAd(ads)) {
              showAd(ads);
            } else {
              webView.loadUrl(url);
            }
          }
        }, 500);
      }

      @Override
      protected void showLoading(boolean isLoading) {

      }

      @Override
      public void onResultError(ErrorResult error) {

      }
    };
    loader.execute(getAdsUrl());
  }

  protected void onAdHidden() {

  }

  protected void onAdLoaded() {

  }

  protected void onAdClicked(String url) {

  }


  @Override
  public void onDownloadRequested(String url, String contentDisposition, String mimetype) {
    // Without an ad, the download hint defaults to true.
    boolean downloadHint = ads != null ? ads.downloadHint : true;
    DownloadHelper.startDownload(getMarsActivity(), url, contentDisposition, mimetype, new DownloadHelper.DownloadListener() {
      @Override
      public void onDownloadStarted(String local, String url) {
        showToast("已开始下载" + local);
        // A download from the default page, before any ad arrived or after onStop, has no ad to
        // report.
        if (ads == null) {
          return;
        }
        StatisticsTracker.logEvent(getContext(), "download - " + ads.id);
        ads.filename = local;
        AdsReporter.reportUrls(ads.downloadStartedReportUrls);
        if (listener != null) {
          listener.onAdDownloadStarted(AdsWebViewFragment.this, ads);
        }
      }
    }, downloadHint);
  }

  @Override
  public void onPageFinished(String url) {
    // The countdown starts only when an ad is set, so the default page never triggers a refresh.
    webView.setVisibility(View.VISIBLE);
    onAdLoaded();
    if (ads != null) {
      closeContainer.setVisibility(View.VISIBLE);
      startCountdown(ads.refreshIntervalSeconds);
      StatisticsTracker.logEvent(getContext(), "loaded - " + ads.id);
    }
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

  }

  @Override
  public void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

  }

  @Override
  public void openFileChooser(ValueCallback<Uri> uploadMessage, String acceptType, String capture) {

  }

  @Override
  public void onReceivedTitle(WebView view, String title) {

  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without a parent; the view's layout params are adjusted later in loadAds.
    View view = inflater.inflate(R.layout.fragment_ads_webview, null);
    webView = view.findViewById(R.id.mwv_webpage);
    webView.setOnPageStateChangedListener(this);
    // The placeholder page fills the view until the first ad arrives.
    if (useDefaultPage()) {
      webView.loadUrl("http://203.0.113.10/ads/adindex.html");
    }
    closeContainer = view.findViewById(R.id.fl_close_container);
    closeButton = view.findViewById(R.id.iv_close);
    Random random = new Random();
    canClose = random.nextBoolean();
    if (!canClose) {
      closeButton.setClickable(false);
    }
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (canClose) {
          // Hiding is delayed half a second after the tap, then subclasses are told through
          // onAdHidden.
          closeButton.postDelayed(new Runnable() {
            @Override
            public void run() {
              setAdsVisible(false);
              onAdHidden();
            }
          }, 500);
        } else {
          canClose = true;
        }
      }
    });
    // Repeated because setOnClickListener makes a View clickable again, which would undo the first
    // call.
    if (!canClose) {
      closeButton.setClickable(false);
    }
    return view;

  }

  @Override
  public void onStart() {
    super.onStart();
    loadAds();
  }

  @Override
  public void onStop() {
    super.onStop();
    // Clearing ads makes callbacks that arrive late treat the fragment as having no ad; onStart
    // loads a new one.
    ads = null;
    closeButton.removeCallbacks(countdown);
    webView.loadUrl("about:blank");
  }

  /**
   * Subclasses return false to start with an empty view instead of the placeholder page.
   */
  protected boolean useDefaultPage() {
    return true;
  }

  @Override
  public void onScrollChanged(int l, int t, int oldl, int oldt) {

  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // With no ad, for example on the placeholder page, every link loads in place.
    if (ads == null) {
      view.loadUrl(url);
      return true;
    }

    // Any navigation inside an ad enables closing.
    closeButton.setClickable(true);
    canClose = true;

    if (isSmNativeAd(ads)) {
      AdsReporter.reportNativeClick(nativeAdsResult);
      onAdClicked(url);
      WebViewActivity.startWebViewActivity(getMarsActivity(), url, ads == null ? true : ads.downloadHint);
      StatisticsTracker.logEvent(getContext(), "click - " + ads.id);
      return true;
    }

    if (isYzAd(ads)) {
      // The click always opens the ad's clickUrl, whichever link was tapped.
      AdsReporter.reportUrls(ads.clickReportUrls);
      WebViewActivity.startWebViewActivity(getMarsActivity(), ads.clickUrl, ads == null ? true : ads.downloadHint);
      return true;
    }

    // Loading the ad's own URL, as on first display, stays in this web view rather than counting
    // as a click.
    if (StringUtils.isEqual(ads.getUrl(), url)) {
      view.loadUrl(url);
      return true;
    }

    // Links ending in .apk load in place instead of opening a new activity and are not logged as
    // clicks.
    if (url.endsWith(".apk")) {
      view.loadUrl(url);
      return true;
    }

    // Every other link counts as a click and opens in a separate WebViewActivity, leaving the ad
    // page as it is.
    onAdClicked(url);
    WebViewActivity.startWebViewActivity(getMarsActivity(), url, ads == null ? true : ads.downloadHint);
    StatisticsTracker.logEvent(getContext(), "click - " + ads.id);
    return true;
  }

  @Override
  public boolean shouldInterceptTitle(WebView view, String title, String url) {
    return false;
  }

  @Override
  public void onLoadResource(WebView view, String url) {

  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {

  }

  @Override
  public void onReceivedError(int errorCode, String description, String failingUrl) {

  }

  @Override
  public void onPageStarted(String url, Bitmap favicon) {

  }

  @Override
  public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

  }
}
