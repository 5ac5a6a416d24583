package com.lordarex.mibook.lib.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.account.response.MiTaskAccount;
import com.lordarex.mibook.lib.account.util.AccountFetcher;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.SignIn;
import com.lordarex.mibook.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
    Activity activity = Robolectric.setupActivity(Activity.class);
    final MiTaskAccount[] fetched = new MiTaskAccount[1];
    AccountFetcher.fetchAccount(activity, new AccountFetcher.AccountListener() {
      @Override
      public void onAccountReceived(MiTaskAccount account) {
        fetched[0] = account;
      }

      @Override
      public void onError(ErrorResult errorResult) {
      }
    });
    Await.until(() -> fetched[0] != null);
    assertEquals(2350, MiConfigSingleton.getInstance().getTaskAccount().getMoney());
    assertFalse(MiConfigSingleton.getInstance().isVipMember());
  }
}
