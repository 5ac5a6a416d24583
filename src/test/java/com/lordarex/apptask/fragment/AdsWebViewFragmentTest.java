/*
 * Robolectric tests of AdsWebViewFragment, placed in a minimal host activity and fed by the stub
 * ad servers. Host adds the fragment in onCreate and records each listener callback as a short
 * string in events, so each test checks the whole order of callbacks as one list. await advances
 * the main looper in steps of virtual time, with short real sleeps so work on other threads can
 * move on. The tests cover a loaded ad whose link opens WebViewActivity and whose download is
 * reported, a download after the host stopped, and a refreshed ad the server refuses.
 */
package com.lordarex.apptask.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.lordarex.apptask.R;
import com.lordarex.apptask.data.WebpageAds;
import com.lordarex.libmars.activity.MarsActivity;
import com.lordarex.libmars.activity.WebViewActivity;
import com.lordarex.libsupport.MTWebView;
import com.lordarex.mibook.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The web ad banner in a short example host: its ads from the stub ad servers. */
@RunWith(RobolectricTestRunner.class)
public class AdsWebViewFragmentTest {
  /**
   * The expected image, ids and pages asserted below come from the responses this rule's stub
   * servers give.
   */
  @Rule
  public StubServerRule server = new StubServerRule();

  /** The example host: a screen holding the banner, writing down what the banner tells it. */
  public static class Host extends MarsActivity implements AdsWebViewFragment.AdsListener {
    final List<String> events = new ArrayList<>();
    AdsWebViewFragment banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      // The theme is set before super.onCreate so that it is in place before any view or fragment
      // is inflated.
      setTheme(com.lordarex.mibook.R.style.AppTheme);
      super.onCreate(savedInstanceState);
      FrameLayout box = new FrameLayout(this);
      // The container needs an id for the fragment transaction to target.
      box.setId(android.R.id.custom);
      setContentView(box);
      banner = new AdsWebViewFragment();
      banner.setListener(this);
      // commitNow adds the fragment synchronously, so its view, including R.id.mwv_webpage, exists
      // as soon as setup() returns.
      getSupportFragmentManager().beginTransaction().add(android.R.id.custom, banner).commitNow();
    }

    /**
     * The event strings are part of what the tests assert; changing their format breaks the
     * expected lists.
     */
    @Override
    public void onAdsReceived(AdsWebViewFragment fragment, WebpageAds ads) {
      events.add("received " + ads.id);
    }

    @Override
    public void onAdDownloadStarted(AdsWebViewFragment fragment, WebpageAds ads) {
      events.add("download " + ads.filename);
    }

    @Override
    public void onAdsFailed(AdsWebViewFragment fragment, WebpageAds ads) {
      events.add("failed " + ads.smappid);
    }
  }

  /**
   * Up to 200 rounds: about 20 s of looper time and 4 s of real sleep, stopping early once the
   * condition holds; the final assertTrue fails the test on timeout.
   */
  private static void await(BooleanSupplier condition) {
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        // An interrupt fails the test instead of letting the wait end early.
        throw new AssertionError(e);
      }
    }
    assertTrue(condition.getAsBoolean());
  }

  @Test
  public void showsNativeAdClicksThroughAndDownloads() {
    Host host = Robolectric.buildActivity(Host.class).setup().get();
    MTWebView web = host.findViewById(R.id.mwv_webpage);
    // The banner's ad HTML arrives through loadData once the ad request has been answered.
    await(() -> shadowOf(web).getLastLoadData() != null);
    String page = shadowOf(web).getLastLoadData().data;
    // The page must carry the stub ad's banner image; the page text is the failure message.
    assertTrue(page, page.contains("http://api.snmi.cn/creative/sm1001/banner-reader_640x100.png"));

    String link = "http://api.snmi.cn/landing/banner-reader?app=sm1001";
    // True means the fragment took over the link and started WebViewActivity itself instead of
    // navigating inside the banner.
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
    Intent opened = shadowOf(host).getNextStartedActivity();
    assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals(link, opened.getStringExtra("url"));

    // Simulates the WebView offering an APK download of 2048 bytes with no content disposition.
    shadowOf(web).getDownloadListener().onDownloadStart("http://api.snmi.cn/apps/game.apk", "ua", null,
        "application/vnd.android.package-archive", 2048);
    // The download waits for a confirmation dialog; after confirming, idling the looper delivers
    // the posted listener callback.
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Exactly one received event and then the download event, in that order.
    assertEquals("[received sm_native, download game.apk]", host.events.toString());
  }

  @Test
  public void aDownloadOnceTheBannerStoppedHasNoAdToReport() {
    ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
    Host host = controller.get();
    MTWebView web = host.findViewById(R.id.mwv_webpage);
    await(() -> host.events.size() == 1);
    // After pause and stop, the download still starts (the toast below) but the host hears nothing
    // about it.
    controller.pause().stop();
    shadowOf(web).getDownloadListener().onDownloadStart("http://api.snmi.cn/apps/game.apk", "ua", null,
        "application/vnd.android.package-archive", 2048);
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已开始下载"));
    assertEquals("[received sm_native]", host.events.toString());
  }

  @Test
  public void refreshedAdRefusedByTheAdServerFails() {
    Host host = Robolectric.buildActivity(Host.class).setup().get();
    MTWebView web = host.findViewById(R.id.mwv_webpage);
    await(() -> shadowOf(web).getLastLoadData() != null);
    // A page finish makes the banner refresh; the test expects a second received event and then a
    // failure reported by the refused ad's smappid.
    shadowOf(web).getWebViewClient().onPageFinished(web, "about:ad");
    await(() -> host.events.size() == 3);
    assertEquals("[received sm_native, received sm_native, failed sm2002]", host.events.toString());
    // After the failure the banner loads the stub server's no-ads page.
    assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/203.0.113.10/ads/sm_noads.html"));
  }
}
