/*
 * Robolectric tests of CommissionWithdrawActivity with the stub user signed in and Weixin bound.
 * withdraw types a yuan amount and taps withdraw. Accepting the name dialog finishes with
 * RESULT_OK and takes 500 cents off the 1880 commission, while an amount above the balance is
 * refused with a toast.
 */
package com.lordarex.mibook.activity.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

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
public class CommissionWithdrawActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  private CommissionWithdrawActivity activity;

  @Before
  public void start() {
    SignIn.stubUser();
    // The stub account must report Weixin as bound before the screen loads.
    AccountRoutes.current().set("weixinBound", true);
    activity = Robolectric.setupActivity(CommissionWithdrawActivity.class);
    // 0 is View.VISIBLE; the rules appear once the commission data has loaded.
    Await.until(() -> activity.findViewById(R.id.commission_rules).getVisibility() == 0);
  }

  private void withdraw(String yuan) {
    ((EditText) activity.findViewById(R.id.commission_input)).setText(yuan);
    activity.findViewById(R.id.commission_withdraw).performClick();
  }

  @Test
  public void withdrawsTheCommissionToWeixin() {
    withdraw("5");
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.dialog_input)).setText("张三");
    dialog.findViewById(R.id.dialog_confirm).performClick();
    Await.until(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
    // 5 yuan is 500 cents, so 1880 drops to 1380.
    assertEquals(1380, AccountRoutes.current().account().get("commission").getAsInt());
  }

  @Test
  public void aWithdrawalOverTheBalanceIsRefused() {
    withdraw("50");
    // 50 yuan is 5000 cents, above the 1880 balance, so nothing reaches the server and the balance
    // stays the same.
    assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    assertEquals(1880, AccountRoutes.current().account().get("commission").getAsInt());
  }
}
