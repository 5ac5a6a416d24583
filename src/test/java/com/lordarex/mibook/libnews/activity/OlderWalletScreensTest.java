/*
 * Drives the older income and money withdrawal screens against the stub server, signing in before
 * every test. One test exchanges the whole coin balance for money. Another withdraws the first
 * money item to Weixin and checks that the success screen is started. The last checks that a
 * limitation answer with no items shows its rules and an empty list. Each test waits for values
 * loaded from the server to appear before it acts, then checks the stub account.
 */
package com.lordarex.mibook.libnews.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonParser;
import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.account.WithdrawSuccessActivity;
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

/** The older versions of the income and money withdrawal screens. */
@RunWith(RobolectricTestRunner.class)
public class OlderWalletScreensTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  @Before
  public void signIn() {
    // JUnit runs rules around @Before methods, so the stub server is already up when this signs
    // in.
    SignIn.stubUser();
  }

  @Test
  public void theOlderIncomeScreenExchangesTheCoins() {
    MartianMoneyIncomeActivity activity = Robolectric.setupActivity(MartianMoneyIncomeActivity.class);
    // Clicking before the balance has loaded could act on an empty balance, so the test waits for
    // the loaded coin balance of 3200 to show.
    Await.until(() -> "3200".equals(((TextView) activity.findViewById(R.id.my_duration)).getText().toString()));
    activity.findViewById(R.id.duration_exchange).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Money must reach 2382 and coins drop to 0, so all 3200 coins go in one exchange.
    Await.until(() -> AccountRoutes.current().account().get("money").getAsInt() == 2382);
    assertEquals(0, AccountRoutes.current().account().get("coins").getAsInt());
  }

  @Test
  public void theOlderWithdrawScreenWithdrawsToWeixin() {
    // Sets the stub account's weixinBound flag so it reads as bound to Weixin before the screen
    // loads.
    AccountRoutes.current().set("weixinBound", true);
    MartianAccountMoneyWithdrawActivity activity = Robolectric.setupActivity(MartianAccountMoneyWithdrawActivity.class);
    ViewGroup items = activity.findViewById(R.id.withdraw_money_view);
    Await.until(() -> items.getChildCount() > 0);
    activity.findViewById(R.id.withdraw_title);
    // Item views are added only after the server answers, which is why the wait above comes first.
    items.getChildAt(0).findViewById(R.id.withdraw_money_grab).performClick();
    // This dialog is a framework android.app.AlertDialog, unlike the androidx one on the income
    // screen, and needs a real name before the positive button is pressed.
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.realname)).setText("张三");
    ((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
    // A started activity marks the withdrawal's end. Its class, and money falling to 2320, are
    // checked below.
    Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
    assertEquals(WithdrawSuccessActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertEquals(2320, AccountRoutes.current().account().get("money").getAsInt());
  }

  @Test
  public void aLimitationWithNothingToWithdrawShowsItsRulesAndNoItems() {
    // Replaces the withdraw_limitation answer with one that has no money items. Each test gets a
    // fresh server from the rule, so this override does not reach other tests.
    server.get().on(AccountRoutes.HOST, "withdraw_limitation",
        request -> JsonParser.parseString("{\"bookCoinsRules\":\"书币规则\",\"moneyItems\":[],"
            + "\"enableBookCoins\":true,\"unlimitedWithdraw\":false,\"enableTax\":false}"));
    MartianAccountMoneyWithdrawActivity activity = Robolectric.setupActivity(MartianAccountMoneyWithdrawActivity.class);
    TextView rules = activity.findViewById(R.id.withdraw_limitation);
    Await.until(() -> "书币规则".equals(rules.getText().toString()));
    // After the rules text has shown, the empty moneyItems list must have added no item views.
    assertEquals(0, ((ViewGroup) activity.findViewById(R.id.withdraw_money_view)).getChildCount());
  }
}
