package com.lordarex.mibook.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.SignIn;
import com.lordarex.mibook.testing.StubServerRule;
import com.lordarex.stubserver.AccountRoutes;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BonusPollActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  private BonusPollActivity activity;

  @Before
  public void start() {
    SignIn.stubUser();
    activity = Robolectric.setupActivity(BonusPollActivity.class);
    Await.until(() -> !"--".equals(((TextView) activity.findViewById(R.id.bonus_money)).getText().toString()));
  }

  /** Six days done of seven: the tap grants the qualification, then the check-in splits the pool. */
  private Intent checkInOnTheLastDay() {
    activity.findViewById(R.id.checkin_button).performClick();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Intent[] detail = new Intent[1];
    Await.until(() -> (detail[0] = shadowOf(activity).getNextStartedActivity()) != null);
    return detail[0];
  }

  @Test
  public void checksInAndSharesThePool() {
    assertEquals("12888", ((TextView) activity.findViewById(R.id.bonus_money)).getText().toString());
    ViewGroup ranks = activity.findViewById(R.id.rank_container);
    assertEquals(3, ranks.getChildCount());
    assertEquals("书友20001", ((TextView) ranks.getChildAt(0).findViewById(R.id.nickname)).getText().toString());
    Intent detail = checkInOnTheLastDay();
    assertEquals(BonusDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertEquals(6444, detail.getIntExtra("MONEY", 0));
    assertEquals(100, detail.getIntExtra("COINS", 0));
    assertEquals(3300, AccountRoutes.current().account().get("coins").getAsInt());
    assertEquals(activity.getString(R.string.bonus_checkined),
        ((TextView) activity.findViewById(R.id.checkin_button)).getText().toString());
  }

  @Test
  public void aSecondCheckinOnTheSameDayIsRefused() {
    checkInOnTheLastDay();
    activity.checkin();
    Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals("分红失败:今日已签到", ShadowToast.getTextOfLatestToast());
    assertEquals(3300, AccountRoutes.current().account().get("coins").getAsInt());
  }
}
