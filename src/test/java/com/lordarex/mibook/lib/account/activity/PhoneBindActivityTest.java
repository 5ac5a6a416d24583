/*
 * Checks the phone-binding screen end to end against the stub server. The test signs in, types a
 * number, asks for a code, and reads back the code the stub server issued, since no SMS is ever
 * sent. It then enters that code and binds. Success is judged by the phone stored on the stub's
 * account, not by anything on screen.
 */
package com.lordarex.mibook.lib.account.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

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

/** The older phone-binding screen. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  @Test
  public void bindsThePhoneWithTheCodeSent() {
    SignIn.stubUser();
    PhoneBindActivity activity = Robolectric.setupActivity(PhoneBindActivity.class);
    ((EditText) activity.findViewById(R.id.login_phone)).setText("13912345678");
    activity.findViewById(R.id.request_phone_code).performClick();
    // The code request runs in the background, so the test polls the stub's record of issued codes
    // until one exists for this number.
    Await.until(() -> AccountRoutes.current().smsCode("13912345678") != null);
    ((EditText) activity.findViewById(R.id.login_password)).setText(AccountRoutes.current().smsCode("13912345678"));
    activity.findViewById(R.id.phone_bind).performClick();
    // RESULT_OK is the screen's sign that binding finished, so the server check below only runs
    // once the request has completed.
    Await.until(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
    assertEquals("13912345678", AccountRoutes.current().account().get("phone").getAsString());
  }
}
