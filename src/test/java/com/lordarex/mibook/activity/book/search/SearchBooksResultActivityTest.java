/*
 * Robolectric tests of SearchBooksResultActivity, whose RecyclerView holds a header, the result
 * rows and a load-more footer. start() passes the keyword in "intent_search_keyword", and Await
 * polls until the stub server's pages arrive. The first test checks paging, then checks that
 * onQuerySubmitted replaces the rows instead of appending to them, and finally checks the empty
 * tip.
 */
package com.lordarex.mibook.activity.book.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchBooksResultActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  private static SearchBooksResultActivity start(String keyword) {
    Intent intent = new Intent().putExtra("intent_search_keyword", keyword);
    return Robolectric.buildActivity(SearchBooksResultActivity.class, intent).setup().get();
  }

  /** The rows between the list's header and its load-more footer. */
  private static int rows(RecyclerView list) {
    // For example, 12 adapter items means the header, 10 rows and the footer, which counts as 10.
    return list.getAdapter().getItemCount() - 2;
  }

  @Test
  public void searchesPagesOnAndANewQueryReplacesTheRows() {
    SearchBooksResultActivity activity = start("风");
    RecyclerView list = activity.findViewById(R.id.search_result_list);
    Await.until(() -> rows(list) == 10);
    // Position 11 is the footer: header at 0, rows at 1 to 10, footer at 11. Scrolling it into
    // view triggers loading of the next page.
    list.scrollToPosition(11);
    Await.until(() -> rows(list) == 11);

    activity.onQuerySubmitted("长歌");
    // The expected count is 4, not 15, which shows the new keyword's results replace the 11 rows
    // instead of being added to them.
    Await.until(() -> rows(list) == 4);

    activity.onQuerySubmitted("不存在的书");
    TextView tip = activity.findViewById(R.id.base_empty_tip);
    Await.until(() -> tip.getVisibility() == View.VISIBLE && rows(list) == 0);
  }

  @Test
  public void keywordWithNoMatchShowsTheEmptyTip() {
    SearchBooksResultActivity activity = start("不存在的书");
    TextView tip = activity.findViewById(R.id.base_empty_tip);
    Await.until(() -> tip.getVisibility() == View.VISIBLE);
    assertEquals("数据为空", tip.getText().toString());
  }
}
