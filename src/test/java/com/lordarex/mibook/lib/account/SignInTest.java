package com.lordarex.mibook.lib.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.testing.SignIn;
import com.lordarex.mibook.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  @Test
  public void signInByPhoneCodeThenFetchTheAccount() {
    assertFalse(MiConfigSingleton.getInstance().isUserLogin());
    SignIn.stubUser();
    assertTrue(MiConfigSingleton.getInstance().isUserLogin());
    assertEquals(2350, MiConfigSingleton.getInstance().getTaskAccount().getMoney());
    assertFalse(MiConfigSingleton.getInstance().isVipMember());
  }
}
