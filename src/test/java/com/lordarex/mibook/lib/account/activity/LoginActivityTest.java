/*
 * Signs in by phone code through the login screen against the stub server. Entering a number and
 * tapping request makes the server issue a code, which the test reads back from AccountRoutes. The
 * code is typed into the password field before tapping bind. The screen then finishes with
 * RESULT_OK, the config reports a logged-in user and the fetched account details are present.
 */
package com.lordarex.mibook.lib.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.StubServerRule;
import com.lordarex.stubserver.AccountRoutes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  @Test
  public void signsInByPhoneCodeAndFetchesTheAccount() {
    // No user is logged in at the start, so the later check shows the login came from this flow.
    assertFalse(MiConfigSingleton.getInstance().isUserLogin());
    LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
    ((EditText) activity.findViewById(R.id.login_phone)).setText("13800138000");
    activity.findViewById(R.id.request_phone_code).performClick();
    // The code request completes asynchronously, so the test waits until the stub's routes hold a
    // code for this number.
    Await.until(() -> AccountRoutes.current().smsCode("13800138000") != null);
    ((EditText) activity.findViewById(R.id.login_password)).setText(AccountRoutes.current().smsCode("13800138000"));
    activity.findViewById(R.id.phone_bind).performClick();
    // Finishing happens only after the sign-in answer arrives, so it is polled.
    Await.until(activity::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertTrue(MiConfigSingleton.getInstance().isUserLogin());
    // Money of 2350 and the non-VIP status come from the account fetched after sign-in, not from
    // the login reply alone.
    assertEquals(2350, MiConfigSingleton.getInstance().getTaskAccount().getMoney());
    assertFalse(MiConfigSingleton.getInstance().isVipMember());
  }
}
