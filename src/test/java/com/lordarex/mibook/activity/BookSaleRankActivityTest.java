/*
 * Robolectric test of BookSaleRankActivity with the stub user signed in. It checks the commission
 * total, which is set synchronously, then waits for the rank list to fill with the stub server's
 * three entries, and checks that the menu icon opens SearchPage.
 */
package com.lordarex.mibook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.book.search.SearchPage;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.SignIn;
import com.lordarex.mibook.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookSaleRankActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  @Test
  public void ranksTheReadersChannelFirstAndOpensSearch() {
    SignIn.stubUser();
    BookSaleRankActivity activity = Robolectric.setupActivity(BookSaleRankActivity.class);
    assertEquals("累计分销佣金：56.2元", ((TextView) activity.findViewById(R.id.total_money)).getText().toString());
    // The list view may not exist yet when polling starts, hence the null check before counting
    // rows.
    Await.until(() -> {
      ListView list = activity.findViewById(R.id.withdraw_list);
      return list != null && list.getAdapter().getCount() == 3;
    });
    ListView list = activity.findViewById(R.id.withdraw_list);
    // The empty view's text is asserted whether or not that view is shown.
    assertEquals("暂无排行",
        ((TextView) activity.findViewById(R.id.withdraw_list_empty)).getText().toString());
    assertTrue(list.getAdapter().getItem(0).toString().startsWith("1. 都市修仙"));
    // The start is read right away, without Await, so the click opens SearchPage synchronously.
    activity.findViewById(R.id.menu_icon).performClick();
    assertEquals(SearchPage.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}
