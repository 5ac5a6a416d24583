/*
 * Checks the source switch screen, which lists the sources that carry the current book and then
 * two web-search entries. The helper first puts the book on the bookrack under the same source
 * name and id it passes as extras. Choosing a listed source returns that source's name and id in
 * the result intent. Choosing a search entry starts the web page activity with the book name as
 * the search query.
 */
package com.lordarex.mibook.activity.reader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.widget.ListView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.webpage.MainWebpageActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.SourceBook;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SourceSwitchActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  /**
   * Builds a shelf book from the given source and name, then opens the screen on it; both tests go
   * through here so the book always exists before the activity starts.
   */
  private SourceSwitchActivity open(String sourceName, String sourceId, String name) {
    SourceBook book = new SourceBook(sourceName, sourceId);
    book.setBookName(name);
    // The screen looks up the book by the source name and id it receives, so the book is put on
    // the bookrack before the activity is built.
    MiConfigSingleton.getInstance().bookManager.addToBookrack(book.buildMibook(), book);
    Intent intent = new Intent(MiConfigSingleton.getInstance(), SourceSwitchActivity.class)
        .putExtra("SourceName", sourceName).putExtra("SourceId", sourceId);
    return Robolectric.buildActivity(SourceSwitchActivity.class, intent).setup().get();
  }

  @Test
  public void returnsTheChosenSource() {
    SourceSwitchActivity activity = open("sgcs", "2001", "青云志");
    ListView list = activity.findViewById(R.id.results_list);
    // Three sources, then the two web searches.
    Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
    // The order of the three sources is not fixed, so the "bdcs" row is found by scanning them;
    // the index stays -1 if none matches.
    int bdcs = -1;
    for (int i = 0; i < 3; i++) {
      if ("bdcs".equals(((Book) list.getAdapter().getItem(i)).getSourceName())) {
        bdcs = i;
      }
    }
    list.performItemClick(null, bdcs, bdcs);
    Intent result = shadowOf(activity).getResultIntent();
    assertEquals("bdcs", result.getStringExtra("SourceName"));
    // The result carries the chosen source's own id, "1001", not the id the screen was opened
    // with.
    assertEquals("1001", result.getStringExtra("SourceId"));
  }

  @Test
  public void aBookWithNoOtherSourceOffersTheWebSearch() {
    SourceSwitchActivity activity = open("bdcs", "1003", "孤城");
    ListView list = activity.findViewById(R.id.results_list);
    // With no other source only the book's own row and the two searches remain: a count of 3 with
    // the first search at position 1.
    Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
    assertEquals("1003", ((Book) list.getAdapter().getItem(0)).getSourceId());
    assertEquals("百度搜索", ((Book) list.getAdapter().getItem(1)).getBookName());
    list.performItemClick(null, 1, 1);
    Intent search = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainWebpageActivity.class.getName(), search.getComponent().getClassName());
    assertEquals("孤城", search.getStringExtra(SearchManager.QUERY));
    // The engine index extra must be 1 here; the lookup default of 0 makes a missing extra fail
    // this check.
    assertEquals(1, search.getIntExtra("intent_search_engine_index", 0));
  }
}
