/*
 * Robolectric tests of BonusPollActivity against the stub account server, with the stub user
 * signed in before each test. open waits until the bonus amount text is filled, which shows the
 * pool data has arrived. awaitBonusDetail waits for and consumes the BonusDetailActivity start
 * that follows a successful check-in. The coin and money figures asserted are read back from the
 * stub account through AccountRoutes.
 */
package com.lordarex.mibook.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BonusPollActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  @Before
  public void signIn() {
    SignIn.stubUser();
  }

  private BonusPollActivity open() {
    BonusPollActivity activity = Robolectric.setupActivity(BonusPollActivity.class);
    Await.until(() -> ((TextView) activity.findViewById(R.id.bonus_money)).getText().length() > 0);
    return activity;
  }

  private void awaitBonusDetail(BonusPollActivity activity) {
    // peek waits without consuming; the get below consumes the start so later checks only see
    // later starts.
    Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
    assertEquals(BonusDetailActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void checksInOnceADay() {
    BonusPollActivity activity = open();
    assertEquals("1000", ((TextView) activity.findViewById(R.id.bonus_money)).getText().toString());
    activity.findViewById(R.id.checkin_button).performClick();
    awaitBonusDetail(activity);
    // A fresh activity below reads the same stub account, so the second check-in is refused with a
    // toast and the coins stay at 3220.
    assertEquals(3220, AccountRoutes.current().account().get("coins").getAsInt());
    BonusPollActivity again = open();
    again.findViewById(R.id.checkin_button).performClick();
    assertEquals(again.getString(R.string.checkined_today), ShadowToast.getTextOfLatestToast());
    assertEquals(3220, AccountRoutes.current().account().get("coins").getAsInt());
  }

  @Test
  public void theDayBeforeTheFullCountGrantsTheQualificationFirst() {
    // Set before open so the screen loads the pool with six days; the check-in then asks for
    // confirmation, and accepting it credits money as well.
    AccountRoutes.current().data().bonusPool.addProperty("checkinDays", 6);
    BonusPollActivity activity = open();
    activity.findViewById(R.id.checkin_button).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    awaitBonusDetail(activity);
    assertEquals(2438, AccountRoutes.current().account().get("money").getAsInt());
  }
}
