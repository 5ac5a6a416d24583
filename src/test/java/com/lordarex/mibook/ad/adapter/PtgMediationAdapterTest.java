/*
 * Runs an ad adapter inside the MixAdSdkImpl mediation host, using a plain activity whose content
 * is a FrameLayout ad container. Each test initialises the host for "ptg" and loads an AdSlot of
 * one format. It waits until the host reports a loaded ad or an error, then shows or binds the ad.
 * The Events listener records every callback as a string in call order, and the tests compare that
 * log. Network type is faked through the shadow connectivity manager, and the host is destroyed
 * after every test.
 */
package com.lordarex.mibook.ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lordarex.mibook.testing.Await;
import com.lordarex.mixad.impl.sdk.MixAdSdkImpl;
import com.lordarex.mixad.impl.sdk.ads.AdSlot;
import com.lordarex.mixad.mediation.MixAd;
import com.lordarex.mixad.mediation.adapter.MixAdFormat;
import com.lordarex.mixad.mediation.adapter.MixAdapter;
import com.lordarex.mixad.mediation.adapter.b;
import com.lordarex.mixad.mediation.adapter.listeners.c;
import com.lordarex.mixad.mediation.adapter.listeners.d;
import com.ptg.adsdk.lib.PtgAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Ptg adapter on the mediation host, as a short example host drives it. */
@RunWith(RobolectricTestRunner.class)
public class PtgMediationAdapterTest {
  /**
   * Rebuilt for every test; box is the activity's content view, so splash and native ads get a
   * container that is attached to the window.
   */
  private Activity activity;
  private MixAdSdkImpl host;
  private FrameLayout box;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    box = new FrameLayout(activity);
    activity.setContentView(box);
    host = new MixAdSdkImpl(activity.getApplication());
    // Wi-Fi is the default network; tests needing another one call network() again before loading.
    network(ConnectivityManager.TYPE_WIFI);
  }

  @After
  public void tearDown() {
    // Destroys whichever host the field holds at the end, including the replacement made in
    // initialisesOnce.
    host.destroy();
  }

  @Test
  public void initialisesOnce() {
    Events events = new Events();
    host.initialize("ptg", "media-1", activity, events);
    host.initialize("ptg", "media-1", activity, events);
    // A repeated initialise still reports success with a null message, and a message must be
    // logged under the MixAd tag.
    assertEquals(Arrays.asList("INITIALIZED_SUCCESS null", "INITIALIZED_SUCCESS null"), events.log);
    assertTrue(ShadowLog.getLogsForTag("MixAd").stream().anyMatch(l -> l.msg.equals("Ptg SDK已初始化")));

    host.destroy();
    // A new host is needed so the null-context call is a first initialisation; it fails with the
    // message "null context".
    host = new MixAdSdkImpl(activity.getApplication());
    Events noContext = new Events();
    host.initialize("ptg", "media-1", null, noContext);
    assertEquals(Arrays.asList("INITIALIZED_FAILURE null context"), noContext.log);
  }

  @Test
  public void rewardedVideoPlaysAndRewards() {
    Events events = load(MixAdFormat.REWARD_VIDEO, "r1", true);
    // A bidding load must give a C() of at least 100, above the 50 passed as the slot's last
    // argument.
    assertTrue(events.ad.C() >= 100);
    host.showRewardedAd(events.ad, activity, events);
    // Showing the ad sets the win price of the PtgAd returned by J0() to the same value as C().
    assertEquals(events.ad.C(), ((PtgAd) events.ad.J0()).getWinPrice());
    // Fifteen seconds of main-looper time are run so playback finishes before the dialog's close
    // control is clicked.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
    clickDialog(1);
    assertEquals(Arrays.asList("loaded", "shown", "hidden", "reward true"), events.log);
  }

  @Test
  public void rewardedVideoOffWifiFails() {
    // No Await here: on mobile data the rewarded load must fail with code 3002 within the load
    // call itself.
    network(ConnectivityManager.TYPE_MOBILE);
    Events events = new Events();
    host.load(new AdSlot("ptg", "r1", MixAdFormat.REWARD_VIDEO.getType(), false, 50), "u1", activity, events);
    assertEquals(Arrays.asList("failed 3002"), events.log);
  }

  @Test
  public void interstitialIsClickedAndClosed() {
    Events events = load(MixAdFormat.INTERSTITIAL, "i1", false);
    // A non-bidding slot gives exactly the 50 passed as the slot's last argument.
    assertEquals(50, events.ad.C());
    host.showInterstitialAd(events.ad, activity, events);
    // Child 0 of the dialog's controls logs "clicked"; child 1 then logs "hidden" and "closed
    // true".
    clickDialog(0);
    clickDialog(1);
    assertEquals(Arrays.asList("loaded", "shown", "clicked", "hidden", "closed true"), events.log);
  }

  @Test
  public void splashIsSkippedOrFailsToRender() {
    Events events = load(MixAdFormat.SPLASH, "s1", false);
    host.showAppOpenAd(events.ad, activity, box, events);
    ((ViewGroup) box.getChildAt(0)).getChildAt(1).performClick();
    assertEquals(Arrays.asList("loaded", "shown", "hidden"), events.log);
    assertEquals(0, box.getChildCount());

    Events detached = load(MixAdFormat.SPLASH, "s2", false);
    // This container was never added to the window, so showing into it fails with code 3001 and no
    // "shown" is logged.
    host.showAppOpenAd(detached.ad, activity, new FrameLayout(activity), detached);
    assertEquals(Arrays.asList("loaded", "showFailed 3001"), detached.log);
  }

  @Test
  public void splashOfflineTimesOut() {
    host.initialize("ptg", "media-1", activity, new Events());
    // Passing -1 clears the active network after initialisation; the splash load then reports 3006
    // only later, hence the wait.
    network(-1);
    Events events = new Events();
    host.load(new AdSlot("ptg", "s1", MixAdFormat.SPLASH.getType(), false, 50), "u1", activity, events);
    Await.until(() -> !events.log.isEmpty());
    assertEquals(Arrays.asList("failed 3006"), events.log);
  }

  @Test
  public void nativeAdIsBoundAndClicked() {
    Events events = load(MixAdFormat.NATIVE, "n1", false);
    // The view is added to box before binding; binding fills its title, the text of b() and one
    // child inside l().
    com.lordarex.mixad.sdk.view.a view = new com.lordarex.mixad.sdk.view.a(activity);
    box.addView(view);
    host.bindNativeAd(events.ad, activity, view, box, events);
    assertEquals("Ptg广告n1", view.getTitleView().getText().toString());
    assertEquals("下载", view.b().getText().toString());
    assertEquals(1, view.l().getChildCount());
    // Clicking the view from b() logs "clicked" after the "shown" logged by binding.
    view.b().performClick();
    assertEquals(Arrays.asList("loaded", "shown", "clicked"), events.log);
  }

  @Test
  public void showWithWrongAdTypeFails() {
    Events events = load(MixAdFormat.INTERSTITIAL, "i1", false);
    // Showing an interstitial through the rewarded call fails with 3001, the same code as the
    // detached splash.
    host.showRewardedAd(events.ad, activity, events);
    assertEquals(Arrays.asList("loaded", "showFailed 3001"), events.log);
  }

  @Test
  public void bidLosersGetTheWinnersPrice() {
    // For each format two bidding ads with different C() values are settled. With values 120 and
    // 110, the 120 ad wins, the loser's PtgAd gets 120 as its loss win price, and the winner's
    // second price is 110.
    for (MixAdFormat format : MixAdFormat.values()) {
      MixAd one = load(format, "bid-a", true).ad;
      MixAd two = load(format, "bid-b", true).ad;
      assertTrue(one.C() != two.C());
      MixAd winner = host.settleBid(Arrays.asList(one, two));
      MixAd loser = winner == one ? two : one;
      assertEquals(Math.max(one.C(), two.C()), winner.C());
      assertEquals(winner.C(), ((PtgAd) loser.J0()).getLossReason().winPrice);
      assertEquals(loser.C(), winner.getSecondPrice());
    }
  }

  /**
   * Initialises every time, as a repeat call still succeeds. The wait ends on a loaded ad or on
   * any log entry, so a failed load returns with ad still null.
   */
  private Events load(MixAdFormat format, String slot, boolean bidding) {
    host.initialize("ptg", "media-1", activity, new Events());
    Events events = new Events();
    host.load(new AdSlot("ptg", slot, format.getType(), bidding, 50), "unit-" + slot, activity, events);
    // The wait may end on the initialisation-free "failed" entry, so callers that need an ad rely
    // on a successful load.
    Await.until(() -> events.ad != null || !events.log.isEmpty());
    return events;
  }

  /**
   * A negative type leaves no active network; otherwise a connected NetworkInfo of that type is
   * installed.
   */
  private void network(int type) {
    NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        type, 0, true, NetworkInfo.State.CONNECTED);
    shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
  }

  /**
   * Clicks a child of the first view inside the latest dialog's content, where the close and click
   * controls sit.
   */
  private static void clickDialog(int child) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    ViewGroup content = dialog.findViewById(android.R.id.content);
    ((ViewGroup) content.getChildAt(0)).getChildAt(child).performClick();
  }

  /** The host's callbacks, written down in order. */
  static class Events implements c, d, MixAdapter.a {
    /**
     * Callbacks append here in the order the host makes them; the tests compare whole lists, so an
     * extra or missing callback fails.
     */
    final List<String> log = new ArrayList<>();
    /**
     * Set by g() when a load succeeds; stays null after a failed load.
     */
    MixAd ad;

    @Override
    public void a(MixAdapter.InitializationStatus status, String message) {
      log.add(status + " " + message);
    }

    @Override
    public void f(b error) {
      log.add("failed " + error.getCode());
    }

    @Override
    public void g(MixAd loaded) {
      ad = loaded;
      log.add("loaded");
    }

    @Override
    public void c(b error, MixAd shown) {
      log.add("showFailed " + error.getCode());
    }

    @Override
    public void b(MixAd clicked) {
      log.add("clicked");
    }

    @Override
    public void d(MixAd shown) {
      log.add("shown");
    }

    @Override
    public void e(MixAd hidden) {
      log.add("hidden");
    }

    /**
     * k and j both record a closing: k logs its byUser flag and j its rewardVerified flag.
     */
    @Override
    public void k(boolean byUser, MixAd closed) {
      log.add("closed " + byUser);
    }

    @Override
    public void j(boolean rewardVerified, MixAd closed) {
      log.add("reward " + rewardVerified);
    }
  }
}
