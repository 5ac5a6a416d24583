/*
 * Robolectric tests of SearchResultsActivity, which lists other sources for a book already on the
 * shelf and can switch the shelf copy to a chosen source or open it for reading. Each test first
 * adds a SourceBook to BookManager and passes its id as "BookId". The first test uses the stub
 * server's default answers. openWithPages instead registers its own handler for "book/search", so
 * the other tests control how many results each page returns. Dialogs and toasts are run by idling
 * the main looper.
 */
package com.lordarex.mibook.activity.book.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.reader.ReadingActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.SourceBook;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.manager.BookManager;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SearchResultsActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  @Test
  public void replacesTheShelfBooksSourceOrStartsReading() {
    // The book starts on source "bdcs". The later assertion on the source string shows it has been
    // replaced.
    BookManager shelf = MiConfigSingleton.getInstance().bookManager;
    SourceBook book = new SourceBook("bdcs", "1001");
    book.setBookName("青云志");
    MiBook miBook = book.buildMibook();
    shelf.addToBookrack(miBook, book);

    Intent intent = new Intent(MiConfigSingleton.getInstance(), SearchResultsActivity.class)
        .putExtra("BookId", miBook.getBookId());
    SearchResultsActivity activity =
        Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
    ListView list = activity.findViewById(R.id.list_view);
    Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
    // With no row picked, start-reading uses the first listed result; the assertion compares
    // "SourceName" with item 0.
    activity.onStartReadingClick(null);
    Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
    assertEquals(((Book) list.getAdapter().getItem(0)).getSourceName(),
        shadowOf(activity).getNextStartedActivity().getStringExtra("SourceName"));
    // The order of results is not fixed, so the test searches the first three rows for "sgcs"
    // instead of assuming its position.
    int sgcs = -1;
    for (int i = 0; i < 3; i++) {
      if ("sgcs".equals(((Book) list.getAdapter().getItem(i)).getSourceName())) {
        sgcs = i;
      }
    }
    list.performItemClick(null, sgcs, sgcs);
    // Adding asks for confirmation first. Clicking the positive button posts work to the main
    // looper, which is idled so the shelf has changed before it is read.
    activity.onAddBookStoreClick(null);
    Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals("sgcs:2001", shelf.getMiBookById(miBook.getBookId()).getSourceString());

    // Once an item is picked, start-reading must follow that pick, so the reader receives "sgcs"
    // and not the first row's source.
    activity.onStartReadingClick(null);
    Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
    Intent reading = shadowOf(activity).getNextStartedActivity();
    assertEquals(ReadingActivity.class.getName(), reading.getComponent().getClassName());
    assertEquals("sgcs", reading.getStringExtra("SourceName"));
  }

  /** Answers the search with {@code pageSizes[page]} results named 青云志. */
  private SearchResultsActivity openWithPages(int... pageSizes) {
    server.get().on("books.service.example", "book/search", request -> {
      // The page index defaults to 0. Any page at or past pageSizes.length gets an empty list. For
      // example, openWithPages(10, 2) answers page 0 with 10 books named s00 to s09, page 1 with
      // s10 and s11, and page 2 with nothing.
      int page = request.intParam("page", 0);
      List<Map<String, String>> books = new ArrayList<>();
      for (int i = 0; page < pageSizes.length && i < pageSizes[page]; i++) {
        books.add(Map.of("sourceName", "s" + page + i, "sourceId", "" + i, "bookName", "青云志"));
      }
      return books;
    });
    SourceBook book = new SourceBook("bdcs", "1001");
    book.setBookName("青云志");
    MiBook miBook = book.buildMibook();
    // The shelf entry exists only so that the intent has a valid "BookId".
    MiConfigSingleton.getInstance().bookManager.addToBookrack(miBook, book);
    Intent intent = new Intent(MiConfigSingleton.getInstance(), SearchResultsActivity.class)
        .putExtra("BookId", miBook.getBookId());
    return Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
  }

  @Test
  public void aSecondTapWhileAPageLoadsAsksForNothing() throws Exception {
    SearchResultsActivity activity = openWithPages(10, 2);
    ListView list = activity.findViewById(R.id.list_view);
    // the rows and the footer
    Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
    View footer = (View) activity.findViewById(R.id.tv_footer_text).getParent();
    // Both taps happen before the first page request returns, so the second tap must not request
    // page 1 again.
    footer.performClick();
    footer.performClick();
    // 12 rows plus the footer give 13. If a duplicate request were made, 2 more rows would follow
    // and the count would reach 15.
    Await.until(() -> list.getAdapter().getCount() == 13);
    // The pause gives a duplicate request time to return, and the idle delivers its rows, so the
    // check below can catch one.
    Thread.sleep(500);
    ShadowLooper.idleMainLooper();
    assertEquals(13, list.getAdapter().getCount());
  }

  @Test
  public void startReadingWithNoResultOpensNothing() {
    SearchResultsActivity activity = openWithPages();
    // With no pages configured, the first answer is empty and the footer is hidden once loading
    // ends.
    Await.until(() -> activity.findViewById(R.id.tv_footer_text).getVisibility() == View.GONE);
    activity.onStartReadingClick(null);
    ShadowLooper.idleMainLooper();
    assertNull(shadowOf(activity).getNextStartedActivity());
  }
}
