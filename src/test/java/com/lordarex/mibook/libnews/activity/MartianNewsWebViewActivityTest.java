/*
 * Drives the news article screen with a stub server behind it. The test fetches an item, launches
 * the screen from a host activity and feeds the web view's callbacks by hand. A swipe and 21 s of
 * reading earn coins, and a tap on the share guide earns money and shows an ad wall. Other tests
 * check that a launch without a URL closes with a toast, and that an article read before earns
 * nothing, neither on screen nor from the server. Rewards are checked as differences between the
 * stub account's values read before and after.
 */
package com.lordarex.mibook.libnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lechuan.midunovel.view.FoxWallView;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libnews.response.RPNewsItem;
import com.lordarex.libnews.task.MartianGetNewsItemTask;
import com.lordarex.libnews.ui.CircularProgressBar;
import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.reader.ReadingClaimActivity;
import com.lordarex.mibook.lib.account.MiUserManager;
import com.lordarex.mibook.lib.account.response.MiTaskAccount;
import com.lordarex.mibook.lib.account.util.AccountFetcher;
import com.lordarex.mibook.libnews.task.auth.MartianFinishNewsReadingTask;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.SignIn;
import com.lordarex.mibook.testing.StubServerRule;
import com.lordarex.stubserver.AccountRoutes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MartianNewsWebViewActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  /**
   * Built when JUnit constructs the test instance, which is before the rule starts the stub
   * server, so its setup runs with no server up. It serves as the context for account fetching and
   * as the activity whose started intents are captured.
   */
  private final ReadingClaimActivity host = Robolectric.setupActivity(ReadingClaimActivity.class);

  /** Signs in and fetches the account, which the screen adds the rewards to. */
  private void signIn() {
    SignIn.stubUser();
    // Both listener methods are empty. Completion is detected by polling MiUserManager below
    // instead.
    AccountFetcher.fetchAccount(host, new AccountFetcher.AccountListener() {
      @Override
      public void onAccountReceived(MiTaskAccount account) {
      }

      @Override
      public void onError(ErrorResult errorResult) {
      }
    });
    Await.until(() -> MiUserManager.getInstance().getTaskAccount() != null);
  }

  /** Opens the article through the screen's item launch, as a news list would. */
  private MartianNewsWebViewActivity open(String newsId) {
    // A one-element array lets the anonymous task's callback hand its result to the waiting
    // lambda, which can only capture effectively final locals.
    RPNewsItem[] item = new RPNewsItem[1];
    MartianGetNewsItemTask task = new MartianGetNewsItemTask() {
      @Override
      public void onDataReceived(Object result) {
        item[0] = (RPNewsItem) result;
      }

      @Override
      public void onResultError(ErrorResult errorResult) {
      }
    };
    task.getParams().setNewsId(newsId);
    // The task runs off the main thread. Await keeps the main looper running until the callback
    // has stored the item.
    task.executeParallel();
    Await.until(() -> item[0] != null);
    // Robolectric records the start instead of running it, so the intent is read back from host's
    // shadow and the screen is built from it.
    MartianNewsWebViewActivity.launch(host, item[0], 3, false);
    Intent intent = shadowOf(host).getNextStartedActivity();
    return Robolectric.buildActivity(MartianNewsWebViewActivity.class, intent).setup().get();
  }

  /** Swipes up the page, then lets 21 s of reading pass. */
  private static void read(MartianNewsWebViewActivity news) {
    View web = news.findViewById(R.id.news_webview);
    long now = SystemClock.uptimeMillis();
    // A press at y=600 released 100 ms later at y=300 makes a 300-pixel upward swipe on the web
    // view.
    web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 600, 0));
    web.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 300, 0));
    // idleFor moves the main looper's clock ahead 21 s and runs every callback that falls due in
    // that time, so timers fire without real waiting.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
  }

  private static String toastAmount() {
    // Reads the custom toast view rather than toast text, and always the latest toast, so it must
    // be called right after the reward it checks.
    return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.reward_toast_amount))
        .getText().toString();
  }

  private static int account(String field) {
    // Values come from the stub server's account JSON, so they show what the server granted, not
    // what the app displays.
    return AccountRoutes.current().account().get(field).getAsInt();
  }

  @Test
  public void readsAndSharesForRewardsThenShowsTheAdWall() {
    signIn();
    // Baselines are taken before reading, so the asserts below check only this test's rewards.
    int coins = account("coins");
    int money = account("money");
    MartianNewsWebViewActivity news = open("n1001");
    WebView web = news.findViewById(R.id.news_webview);
    // The article host appears as a path under the stub server's base URL, which is how its
    // requests reach the stub.
    String url = server.get().url() + "/news.bookapp.example/article?id=n1001";
    assertEquals(url, shadowOf(web).getLastLoadedUrl());
    // The page's states reach the screen through the web view's listener.
    shadowOf(web).getWebViewClient().onPageFinished(web, url);
    assertEquals(View.GONE, news.findViewById(R.id.pb_loading).getVisibility());
    shadowOf(web).getWebChromeClient().onReceivedTitle(web, "城市新开三条公交线路");
    assertEquals("城市新开三条公交线路", news.getSupportActionBar().getTitle());
    CircularProgressBar ring = news.findViewById(R.id.circularProgressBar);
    // The ring appears only for an article that can still earn, which the second test relies on.
    Await.until(() -> ring.getVisibility() == View.VISIBLE);

    read(news);
    // The ring hides once the reading reward is claimed. The toast, the server account and the
    // local RP account must then all show the same 30 coins.
    Await.until(() -> ring.getVisibility() == View.GONE);
    assertEquals("+30", toastAmount());
    assertEquals(coins + 30, account("coins"));
    assertEquals(coins + 30, MiUserManager.getInstance().accountManager.getRPAccount().getCoins());

    // The click handler is called directly with the guide view rather than through a performed
    // click.
    news.onNewsGuideClick(news.findViewById(R.id.martian_news_guide));
    FrameLayout ads = news.findViewById(R.id.news_ads_view);
    Await.until(() -> ads.getChildCount() == 1);
    // A toast of 0.1 yuan matching a rise of 10 in money shows that money is held in cents.
    assertEquals("+0.1元", toastAmount());
    assertEquals(money + 10, account("money"));
    // The single child added to the ad container must be a FoxWallView with this slot id.
    assertEquals(287498, ((FoxWallView) ads.getChildAt(0)).getSlotId());
  }

  @Test
  public void closesWithoutUrl() {
    // The null argument leaves the screen without a URL. It finishes during setup and shows the
    // toast checked below.
    MartianNewsWebViewActivity.launch(host, null, false, "n1001", "u", "t", 3);
    Intent intent = shadowOf(host).getNextStartedActivity();
    MartianNewsWebViewActivity news =
        Robolectric.buildActivity(MartianNewsWebViewActivity.class, intent).setup().get();
    assertTrue(news.isFinishing());
    assertEquals("无效的URL", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void anArticleReadBeforeIsNotRewardedAgain() {
    signIn();
    MartianNewsWebViewActivity first = open("n1002");
    CircularProgressBar ring = first.findViewById(R.id.circularProgressBar);
    // The first reading is claimed in full, so the server has recorded this article for the user
    // before the second open.
    Await.until(() -> ring.getVisibility() == View.VISIBLE);
    read(first);
    Await.until(() -> ring.getVisibility() == View.GONE);
    int coins = account("coins");

    MartianNewsWebViewActivity again = open("n1002");
    View guide = again.findViewById(R.id.martian_news_guide);
    // On a repeat open the guide is shown, and the wait for it stands in for the ring, which stays
    // empty.
    Await.until(() -> guide.getVisibility() == View.VISIBLE);
    read(again);
    // The reading reward's progress ring must still be at 0 after the same 21 s, compared as a
    // float with no tolerance.
    assertEquals(0, ((CircularProgressBar) again.findViewById(R.id.circularProgressBar)).getProgress(), 0);

    // The server too grants the reading reward once per article and user.
    String[] error = new String[1];
    // The claim is sent directly, bypassing the screen, to show that the server refuses it
    // whatever the client does. Only the error callback is overridden, to capture the message.
    MartianFinishNewsReadingTask claim = new MartianFinishNewsReadingTask(again) {
      @Override
      protected void onErrorResult(ErrorResult errorResult) {
        error[0] = errorResult.getErrorMsg();
      }
    };
    claim.getParams().setNewsId("n1002");
    claim.getParams().setUkey("un1002");
    claim.getParams().setTkey("tn1002");
    claim.getParams().setChannelId(3);
    claim.executeParallel();
    Await.until(() -> error[0] != null);
    assertEquals("该文章已领取过阅读奖励", error[0]);
    // The refused claim must leave the coins where the first read put them.
    assertEquals(coins, account("coins"));
  }
}
