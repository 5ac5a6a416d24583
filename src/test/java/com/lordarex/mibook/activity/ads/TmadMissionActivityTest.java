package com.lordarex.mibook.activity.ads;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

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
  public void aWatchedAdGrantsTheMissionsCoinsOnce() {
    SignIn.stubUser();
    TmadMissionActivity activity = Robolectric.setupActivity(TmadMissionActivity.class);
    ListView list = activity.findViewById(R.id.ad_mission_list);
    Await.until(() -> list.getCount() == 3);
    list.performItemClick(null, 1, 1);
    Await.until(() -> String.valueOf(list.getItemAtPosition(1)).endsWith("已完成"));
    assertEquals(3250, AccountRoutes.current().account().get("coins").getAsInt());
    list.performItemClick(null, 1, 1);
    assertEquals(3250, AccountRoutes.current().account().get("coins").getAsInt());
  }
}
