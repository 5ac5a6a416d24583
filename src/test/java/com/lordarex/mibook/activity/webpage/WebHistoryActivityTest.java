/*
 * Seeds the browsing history through the config and adds favourites by driving the browser's
 * action button. It then opens the history screen, a ViewPager with a history tab and a favourites
 * tab under a MagicIndicator. Each tab is a ListFragment. Clicking a row starts the browser with
 * that row's URL in its current-URL extra.
 */
package com.lordarex.mibook.activity.webpage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import com.lordarex.libmars.utils.TabPagerAdapter;
import com.lordarex.libmars.utils.tablayout.MagicIndicator;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.MiUrlItem;
import com.lordarex.mibook.ui.ReadingWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.LinkedList;

@RunWith(RobolectricTestRunner.class)
public class WebHistoryActivityTest {

  /**
   * Returns the list of tab i from the pager adapter; the looper is drained first so the fragment
   * has created its list view.
   */
  private static ListView page(WebHistoryActivity activity, int i) {
    ViewPager pager = activity.findViewById(R.id.lb_content);
    ShadowLooper.idleMainLooper();
    return ((ListFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(i)).getListView();
  }

  /**
   * Clicks a row and returns the URL handed to the browser, failing if anything other than
   * MainWebpageActivity was started.
   */
  private static String clickAndOpenedUrl(WebHistoryActivity activity, ListView list, int row) {
    Shadows.shadowOf(list).performItemClick(row);
    Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
    assertEquals(MainWebpageActivity.class.getName(), opened.getComponent().getClassName());
    return opened.getStringExtra(MainWebpageActivity.INTENT_CURRENT_URL);
  }

  /** Opens {@code url} in the browser and keeps it with the browser's action. */
  private static void keep(String title, String url) {
    MainWebpageActivity browser = Robolectric.buildActivity(MainWebpageActivity.class,
        new Intent().putExtra(MainWebpageActivity.INTENT_CURRENT_URL, url)).setup().get();
    ReadingWebView web = browser.findViewById(R.id.webpage_view);
    // Page start and title are reported by hand, so the browser holds this page as its current
    // item before the action runs.
    Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
    Shadows.shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
    // The action is given a null view, as no menu item exists in the test.
    browser.onActionMenuClick(null);
  }

  @Test
  public void historyAndFavouritesTabsOpenTheirPages() throws Exception {
    MiConfigSingleton config = MiConfigSingleton.getInstance();
    config.markUrlHistoryChanged();
    config.saveUrlHistory(new LinkedList<>(Arrays.asList(
        new MiUrlItem("旧页", "https://a.example/old"), new MiUrlItem("新页", "https://a.example/new"))));
    keep("收藏页", "https://b.example/fav");
    keep("第二页", "https://b.example/two");
    // The same page is kept twice, yet the favourites tab ends with two rows, so a repeated page
    // is not stored a second time.
    keep("第二页", "https://b.example/two");

    WebHistoryActivity activity = Robolectric.buildActivity(WebHistoryActivity.class).setup().get();
    MagicIndicator indicator = activity.findViewById(R.id.magic_indicator);
    assertEquals("浏览历史", ((TextView) indicator.getChildAt(0)).getText().toString());
    assertEquals("我的收藏", ((TextView) indicator.getChildAt(1)).getText().toString());

    ListView history = page(activity, 0);
    // Only the two seeded entries show; the pages opened by keep() are not expected in history.
    assertEquals(2, history.getAdapter().getCount());
    // Row 0 is the later of the two seeded entries, so history lists the newest first.
    assertEquals("https://a.example/new", clickAndOpenedUrl(activity, history, 0));

    // Clicking the second indicator child switches the pager to the favourites tab.
    indicator.getChildAt(1).performClick();
    ListView favours = page(activity, 1);
    assertEquals(2, favours.getAdapter().getCount());
    // Row 0 of favourites is the page kept last.
    assertEquals("https://b.example/two", clickAndOpenedUrl(activity, favours, 0));
  }
}
