/*
 * Covers binding a phone number by SMS code. The test requests a code for a number, reads the code
 * the stub server generated for it, enters that code, and expects RESULT_OK along with the number
 * stored on the account. requestCode waits for the success toast, so the stub holds the code
 * before smsCode reads it.
 */
package com.lordarex.mibook.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.lordarex.mibook.R;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.SignIn;
import com.lordarex.mibook.testing.StubServerRule;
import com.lordarex.stubserver.AccountRoutes;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneVerificationActivityTest {
  private static final String PHONE = "13912345678";

  @Rule
  public StubServerRule server = new StubServerRule();

  private PhoneVerificationActivity activity;

  @Before
  public void start() {
    SignIn.stubUser();
    activity = Robolectric.setupActivity(PhoneVerificationActivity.class);
  }

  private void requestCode() {
    ((EditText) activity.findViewById(R.id.login_phone)).setText(PHONE);
    activity.findViewById(R.id.request_phone_code).performClick();
    Await.until(() -> "获取验证码成功！".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void bindsThePhoneWithTheCodeSent() {
    requestCode();
    ((EditText) activity.findViewById(R.id.login_password))
        .setText(AccountRoutes.current().smsCode(PHONE));
    // The screen reports success only through its result code, so the test waits on that.
    activity.findViewById(R.id.phone_verify).performClick();
    Await.until(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
    assertEquals(PHONE, AccountRoutes.current().account().get("phone").getAsString());
  }

  @Test
  public void aWrongCodeIsRefused() {
    requestCode();
    ((EditText) activity.findViewById(R.id.login_password)).setText("000000");
    activity.findViewById(R.id.phone_verify).performClick();
    Await.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    // A wrong code leaves the account on SignIn.PHONE, the number stubUser set up.
    assertEquals(SignIn.PHONE, AccountRoutes.current().account().get("phone").getAsString());
  }

  @Test
  public void anEmptyPhoneIsRefused() {
    // With no number entered, the refusal is immediate, so the toast is checked without waiting.
    activity.findViewById(R.id.request_phone_code).performClick();
    assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void repeatedRequestsAskForTheCaptcha() {
    ((EditText) activity.findViewById(R.id.login_phone)).setText(PHONE);
    // Each round waits until the loading view is no longer visible (0 is View.VISIBLE). It then
    // moves the main looper's clock 61 seconds, so any delayed work up to that length runs before
    // the next click. After the fourth request a dialog tagged "dialog_builder" is expected.
    for (int i = 0; i < 4; i++) {
      activity.findViewById(R.id.request_phone_code).performClick();
      Await.until(() -> activity.findViewById(R.id.login_loading).getVisibility() != 0);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }
    Await.until(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog_builder") != null);
    assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("dialog_builder"));
  }
}
