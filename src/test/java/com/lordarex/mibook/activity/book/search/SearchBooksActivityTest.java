/*
 * Robolectric tests that drive SearchBooksActivity against the stub server from StubServerRule.
 * Each test builds the activity from an ACTION_SEARCH intent through search(), then polls with
 * Await until the list or footer settles. The first test walks one session in order: the first
 * page, the second page with its header, the saved history row, adding a result to the shelf, and
 * a new search with no match. The shelf and search history are read from MiConfigSingleton, which
 * the activity writes to.
 */
package com.lordarex.mibook.activity.book.search;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchBooksActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  /**
   * The keyword goes in twice, as SearchManager.QUERY and as "intent_search_keyword", so the
   * activity finds it under either key; setup() runs the lifecycle through resume before the
   * activity is returned.
   */
  private static SearchBooksActivity search(String query) {
    Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query)
        .putExtra("intent_search_keyword", query);
    return Robolectric.buildActivity(SearchBooksActivity.class, intent).setup().get();
  }

  /**
   * Returns only the result rows. It is 0 before any adapter is set; otherwise header and footer
   * views are taken off the count, so 10 books plus a footer counts as 10.
   */
  private static int books(ListView list) {
    return list.getAdapter() == null ? 0
        : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
  }

  @Test
  public void searchesPagesOnShowsTheRecommendationAndAddsToShelf() {
    SearchBooksActivity activity = search("风");
    ListView list = activity.findViewById(R.id.lv_search_books);
    Await.until(() -> books(list) == 10);
    HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
    // The last position of the wrapping adapter is the load-more footer, so this click asks for
    // the next page.
    rows.getView(rows.getCount() - 1, null, list).performClick();
    Await.until(() -> books(list) == 11 && list.getHeaderViewsCount() == 1);
    Cursor history = MiConfigSingleton.getInstance().searchEngineManager
        .querySearchHistory(null, null);
    // requery() refreshes the cursor on each poll, because a cursor taken once would not see the
    // history row the activity writes later.
    Await.until(() -> history.requery() && history.getCount() == 1);

    // getWrappedAdapter() drops the header, so position 0 is the first book row and not the
    // recommendation.
    View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()
        .getView(0, null, list);
    row.findViewById(R.id.bs_list_add).performClick();
    Await.until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("长夜长歌", MiConfigSingleton.getInstance().bookManager.getBookWrappers().get(0)
        .mibook.getBookName());

    // Running a second search in the same activity must clear both the 11 old rows and the header,
    // so the sum below is 0.
    activity.search("不存在的书");
    TextView footer = activity.findViewById(R.id.tv_footer_text);
    Await.until(() -> footer.getVisibility() == View.GONE);
    assertEquals(0, books(list) + list.getHeaderViewsCount());
  }

  @Test
  public void keywordWithNoMatchListsNothing() {
    SearchBooksActivity activity = search("不存在的书");
    ListView list = activity.findViewById(R.id.lv_search_books);
    TextView footer = activity.findViewById(R.id.tv_footer_text);
    Await.until(() -> footer.getVisibility() == View.GONE);
    assertEquals(0, books(list));
  }

  @Test
  public void emptyKeywordIsRefused() {
    SearchBooksActivity activity = search(null);
    activity.search("");
    assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
  }
}
