/*
 * Exchanges 0.29 of commission for book coins on the commission withdrawal screen and checks the
 * result against the stub server. The test signs in and waits for the grid of withdrawal types to
 * be shown. It then picks the first type, enters the amount, confirms in the dialog and waits for
 * RESULT_OK. Finally it reads the stub account's commission, which is kept in cents.
 */
package com.lordarex.mibook.libnews.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MartianAccountCommissionWithdrawActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  @Test
  public void exchangesTheCommissionForBookCoinsToTheCent() {
    SignIn.stubUser();
    MartianAccountCommissionWithdrawActivity activity =
        Robolectric.setupActivity(MartianAccountCommissionWithdrawActivity.class);
    GridView types = activity.findViewById(R.id.withdraw_title);
    // Clicking an item before the grid is shown would act on a grid with nothing loaded, so the
    // test waits for it to become visible.
    Await.until(() -> types.getVisibility() == View.VISIBLE);
    types.performItemClick(null, 0, 0);
    ((EditText) activity.findViewById(R.id.witdraw_commission_edittext)).setText("0.29");
    activity.findViewById(R.id.withdraw_commission_button).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Await.until(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
    // 0.29 must come off as exactly 29 cents, so any rounding of the typed amount would change
    // this number.
    assertEquals(1851, AccountRoutes.current().account().get("commission").getAsInt());
  }
}
