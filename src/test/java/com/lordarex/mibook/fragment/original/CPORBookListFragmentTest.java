/*
 * Opens the original-books list screen and works its list fragment against the stub server. The
 * first page gives eleven rows and a footer that loads the next page when tapped. The second page
 * adds two rows, after which the footer shows its all-loaded text and no more pages are asked for.
 * Clicking a row starts the book introduction with that book's id in the BookId extra.
 */
package com.lordarex.mibook.fragment.original;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.book.orbook.CPORBooksListActivity;
import com.lordarex.mibook.activity.book.orbook.ORBookIntroduction;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CPORBookListFragmentTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  @Test
  public void pagesTheOriginalBooksAndOpensOne() throws Exception {
    CPORBooksListActivity activity = Robolectric.setupActivity(CPORBooksListActivity.class);
    CPORBookListFragment fragment = (CPORBookListFragment) activity.getSupportFragmentManager()
        .findFragmentById(R.id.orbooks_list_fragment);
    ListView list = fragment.getListView();
    // The adapter is null until the first page arrives, so it is checked before its count.
    Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
    assertTrue(list.isShown());
    TextView footer = list.findViewById(R.id.tv_footer_text);
    assertEquals("点击加载更多", footer.getText().toString());

    // A second tap while the page loads asks for nothing.
    ((android.view.View) footer.getParent()).performClick();
    ((android.view.View) footer.getParent()).performClick();
    Await.until(() -> list.getAdapter().getCount() == 13);
    assertEquals("已全部加载", footer.getText().toString());
    // Half a second more plus a drained looper gives any late second request time to land; the
    // count must still be 13.
    Thread.sleep(500);
    ShadowLooper.idleMainLooper();
    assertEquals(13, list.getAdapter().getCount());

    // Position 11 is the first row of the second page and opens the book with id "or012".
    list.performItemClick(null, 11, 11);
    Intent detail = shadowOf(activity).getNextStartedActivity();
    assertEquals(ORBookIntroduction.class.getName(), detail.getComponent().getClassName());
    assertEquals("or012", detail.getStringExtra("BookId"));
  }
}
