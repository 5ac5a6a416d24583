/*
 * Robolectric tests of MartianMoneyIncomeActivity for the signed-in stub user, opened with an
 * explicit component and an OPEN_PATH extra. number finds the wealth_number text inside a given
 * income card. The tests exchange all 3200 coins for money after a confirm dialog, check that the
 * share-income reward is paid once a day, and repeat the exchange with a rate of 50.
 */
package com.lordarex.mibook.activity.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.BonusDetailActivity;
import com.lordarex.mibook.activity.ShareImageUrlActivity;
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
public class MartianMoneyIncomeActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  private MartianMoneyIncomeActivity activity;

  @Before
  public void start() {
    SignIn.stubUser();
    Intent intent = new Intent().setClassName("com.lordarex.mibook", MartianMoneyIncomeActivity.class.getName())
        .putExtra("OPEN_PATH", "我的");
    activity = Robolectric.buildActivity(MartianMoneyIncomeActivity.class, intent).setup().get();
  }

  private TextView number(int view) {
    return activity.findViewById(view).findViewById(R.id.wealth_number);
  }

  @Test
  public void exchangesTheCoinsForMoneyAfterTheConfirmDialog() {
    // The coins card is filled once the account has loaded; its action button asks for
    // confirmation before exchanging.
    Await.until(() -> "3200".equals(number(R.id.coins_income_view).getText().toString()));
    activity.findViewById(R.id.coins_income_view).findViewById(R.id.wealth_action).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    Await.until(() -> "0".equals(number(R.id.coins_income_view).getText().toString()));
    // After the exchange the coins read 0 and the stub account's money is 2382.
    assertEquals(2382, AccountRoutes.current().account().get("money").getAsInt());
  }

  @Test
  public void theShowIncomeRewardIsOnceADay() {
    // Showing the income goes through ShareImageUrlActivity, whose RESULT_OK is fed back as if the
    // share went through.
    activity.findViewById(R.id.show_wealth).performClick();
    Intent share = shadowOf(activity).getNextStartedActivity();
    assertEquals(ShareImageUrlActivity.class.getName(), share.getComponent().getClassName());
    // The request intent is passed back so Robolectric can match the result to the request that
    // started the share.
    shadowOf(activity).receiveResult(share, Activity.RESULT_OK, null);
    Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
    assertEquals(BonusDetailActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    // The first share pays 50 coins, 3200 to 3250, and opens BonusDetailActivity.
    assertEquals(3250, AccountRoutes.current().account().get("coins").getAsInt());
    // A second share on the same day only brings a toast, and the coins stay at 3250.
    shadowOf(activity).receiveResult(share, Activity.RESULT_OK, null);
    Await.until(() -> "今日已领取晒收入奖励".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(3250, AccountRoutes.current().account().get("coins").getAsInt());
  }

  @Test
  public void aRateUnderAHundredStillExchanges() {
    AccountRoutes.current().set("coinsRate", 50);
    // Signing in again fetches the account, so the app sees the new rate before the activity is
    // rebuilt without the OPEN_PATH extra.
    SignIn.stubUser();
    activity = Robolectric.setupActivity(MartianMoneyIncomeActivity.class);
    Await.until(() -> "3200".equals(number(R.id.coins_income_view).getText().toString()));
    activity.findViewById(R.id.coins_income_view).findViewById(R.id.wealth_action).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // The expectation is written as a base of 2350 plus 6400 from exchanging 3200 coins at rate
    // 50.
    Await.until(() -> AccountRoutes.current().account().get("money").getAsInt() == 2350 + 6400);
    assertEquals(0, AccountRoutes.current().account().get("coins").getAsInt());
  }
}
