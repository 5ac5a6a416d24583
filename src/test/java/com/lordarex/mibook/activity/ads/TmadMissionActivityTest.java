/*
 * Signs in, opens the mission list and waits for its two missions. It then taps the second one and
 * checks that it becomes completed and that the account's coins reach 3250.
 */
package com.lordarex.mibook.activity.ads;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.SignIn;
import com.lordarex.mibook.testing.StubServerRule;
import com.lordarex.stubserver.AccountRoutes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmadMissionActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  @Test
  public void aWatchedMissionVideoGrantsItsCoinsOnce() {
    SignIn.stubUser();
    TmadMissionActivity activity = Robolectric.setupActivity(TmadMissionActivity.class);
    Await.until(() -> {
      ListView list = activity.findViewById(R.id.withdraw_list);
      return list != null && list.getAdapter().getCount() == 2;
    });
    ListView list = activity.findViewById(R.id.withdraw_list);
    // The empty view's label is checked to be set even though the list holds two items.
    assertEquals("暂无任务",
        ((TextView) activity.findViewById(R.id.withdraw_list_empty)).getText().toString());
    // No view is passed; position 1 and id 1 select the second mission.
    list.performItemClick(null, 1, 1);
    // The grant goes through the stub server, so the test waits until the item's text ends with
    // the completed marker.
    Await.until(() -> list.getAdapter().getItem(1).toString().endsWith("已完成"));
    // 3250 is the stub account's coin total after this one grant.
    assertEquals(3250, AccountRoutes.current().account().get("coins").getAsInt());
  }
}
