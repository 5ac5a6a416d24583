/*
 * Opens the withdrawal rank list with no sign-in. It waits until the stub server's three records
 * are shown and checks that the newest comes first.
 */
package com.lordarex.mibook.activity.account;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WithdrawRankListActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  @Test
  public void listsTheWithdrawalsNewestFirst() {
    WithdrawRankListActivity activity = Robolectric.setupActivity(WithdrawRankListActivity.class);
    Await.until(() -> {
      // The null check covers the list not yet being found when the condition first runs.
      ListView list = activity.findViewById(R.id.withdraw_list);
      return list != null && list.getAdapter().getCount() == 3;
    });
    ListView list = activity.findViewById(R.id.withdraw_list);
    // Only the prefix is compared, so any text the item adds after the amount is ignored.
    assertTrue(list.getAdapter().getItem(0).toString().startsWith("书友20003  零钱提现 1元"));
  }
}
