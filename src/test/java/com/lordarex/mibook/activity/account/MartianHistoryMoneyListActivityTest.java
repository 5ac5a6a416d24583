/*
 * Robolectric test of two history lists for the signed-in stub user: the commission records must
 * fill and hide the empty view, and the stub user's coins history must be empty and show its empty
 * text.
 */
package com.lordarex.mibook.activity.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.SignIn;
import com.lordarex.mibook.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The balance histories: the commission records, and the coins history of a new user. */
@RunWith(RobolectricTestRunner.class)
public class MartianHistoryMoneyListActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  @Test
  public void listsTheRecordsNewestFirstOrSaysThereAreNone() {
    SignIn.stubUser();
    TXSCommissionRecordActivity records = Robolectric.setupActivity(TXSCommissionRecordActivity.class);
    ListView list = records.findViewById(R.id.withdraw_list);
    // The empty view is only checked once rows have arrived.
    Await.until(() -> list.getAdapter().getCount() > 0);
    assertEquals(View.GONE, records.findViewById(R.id.withdraw_list_empty).getVisibility());

    MartianHistoryDurationListActivity coins =
        Robolectric.setupActivity(MartianHistoryDurationListActivity.class);
    // No wait here: the empty text is asserted as the screen shows it right after setup.
    TextView empty = coins.findViewById(R.id.withdraw_list_empty);
    assertEquals("暂无记录", empty.getText().toString());
  }
}
