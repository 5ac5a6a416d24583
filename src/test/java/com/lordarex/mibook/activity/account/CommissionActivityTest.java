/*
 * Robolectric tests of CommissionActivity. With the stub user signed in, the commission amount
 * arrives from the server, the mission list holds six rows, and tapping a game opens the game
 * wall. Without signing in, the screen still builds its rows, and a GO_WITHDRAW_ACTIVITY extra
 * opens the withdrawal screen once, not again after recreate.
 */
package com.lordarex.mibook.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.ViewGroup;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.SignIn;
import com.lordarex.mibook.testing.StubServerRule;
import com.lordarex.xianwan.XianWanWall;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CommissionActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  @Test
  public void showsTheCommissionAndStartsAMission() {
    SignIn.stubUser();
    CommissionActivity activity = Robolectric.setupActivity(CommissionActivity.class);
    TextView number = activity.findViewById(R.id.commission_view).findViewById(R.id.wealth_number);
    // The amount is shown with two decimals.
    Await.until(() -> "18.80".equals(number.getText().toString()));
    ViewGroup missions = activity.findViewById(R.id.mission_container);
    // The section title, the game wall, three games, inviting friends.
    assertEquals(6, missions.getChildCount());
    // Child 2 is the first of the three games, after the title and the game wall.
    missions.getChildAt(2).performClick();
    assertEquals(true, XianWanWall.getLastOpened().startsWith("xw"));
  }

  @Test
  public void opensWithoutACachedAccountAndOpensTheWithdrawalOnce() {
    // No SignIn here, so the screen opens without a cached account.
    Intent intent = new Intent().putExtra("GO_WITHDRAW_ACTIVITY", true);
    ActivityController<CommissionActivity> controller =
        Robolectric.buildActivity(CommissionActivity.class, intent).setup();
    ViewGroup missions = controller.get().findViewById(R.id.mission_container);
    assertEquals(6, missions.getChildCount());
    // the withdrawal screen opened at the start; a rotation does not open it again
    shadowOf(controller.get()).getNextStartedActivityForResult().intent.getComponent();
    // The previous line consumes the first start and throws NullPointerException if there was
    // none; after recreate, which stands in for a rotation, no new start may be queued.
    assertNull(shadowOf(controller.recreate().get()).getNextStartedActivityForResult());
  }
}
