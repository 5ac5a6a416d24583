package com.lordarex.mibook.activity;

import static org.junit.Assert.assertEquals;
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
  public void showsTheSalesRankingOfTheReadersChannel() {
    SignIn.stubUser();
    BookSaleRankActivity activity = Robolectric.setupActivity(BookSaleRankActivity.class);
    assertEquals("累计分销佣金：56.2元", ((TextView) activity.findViewById(R.id.total_money)).getText().toString());
    ListView list = activity.findViewById(R.id.sale_rank_list);
    Await.until(() -> list.getCount() == 3);
    assertEquals("1. 剑起青云  佣金235元", list.getItemAtPosition(0));
    activity.findViewById(R.id.menu_icon).performClick();
    assertEquals(SearchPage.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}
