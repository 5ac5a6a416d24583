/*
 * Checks the screen that makes the user share before a withdrawal goes on. It is started with a
 * share id and an amount in cents, shows the amount in yuan, and finishes with RESULT_OK once the
 * user has tapped share and come back. The second test recreates the screen mid-share to show that
 * the shared state and the amount survive the restart.
 */
package com.lordarex.mibook.redpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lordarex.mibook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WithdrawForceShareActivityTest {
  /** Opens the screen for share {@code shareId} of 1.5 yuan, as a withdrawal starts it. */
  private static ActivityController<WithdrawForceShareActivity> open(long shareId) {
    // The amount is in cents, so 150 must be shown as 1.5 yuan.
    Intent intent = new Intent().setClassName("com.lordarex.mibook", WithdrawForceShareActivity.class.getName())
        .putExtra("INTENT_WITHDRAW_FORCE_SHARE", shareId).putExtra("INTENT_WITHDRAW_SHARE_MONEY", 150);
    return Robolectric.buildActivity(WithdrawForceShareActivity.class, intent).setup();
  }

  @Test
  public void theWithdrawalGoesOnOnceShared() {
    ActivityController<WithdrawForceShareActivity> controller = open(7L);
    WithdrawForceShareActivity activity = controller.get();
    assertEquals("提现金额： 1.5元", ((TextView) activity.findViewById(R.id.wx_withdraw_money)).getText().toString());
    activity.findViewById(R.id.wx_share).performClick();
    // Pausing, idling and resuming stands in for leaving for the share target and coming back. The
    // screen is expected to finish on that resume.
    controller.pause();
    ShadowLooper.idleMainLooper();
    controller.resume();
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
  }

  @Test
  public void aScreenRecreatedWhileSharingKeepsTheShare() {
    ActivityController<WithdrawForceShareActivity> controller = open(8L);
    controller.get().findViewById(R.id.wx_share).performClick();
    ShadowLooper.idleMainLooper();
    // recreate destroys the activity and builds a new one from its saved state. The new instance
    // must still know about the share and the amount, and finish on its own.
    controller.recreate();
    WithdrawForceShareActivity activity = controller.get();
    assertEquals("提现金额： 1.5元", ((TextView) activity.findViewById(R.id.wx_withdraw_money)).getText().toString());
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
  }
}
