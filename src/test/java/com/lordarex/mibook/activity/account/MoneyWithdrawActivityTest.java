/*
 * Drives the withdrawal screen against a stub server that keeps an account per test, whose balance
 * starts at 2350. Each test starts signed in, with the list of four amounts already loaded. choose
 * selects an amount and presses withdraw. confirmName fills in and confirms whatever dialog is
 * newest, so it is only called after a step that opened the name dialog. Results are read from the
 * next started activity and from the account on the stub server.
 */
package com.lordarex.mibook.activity.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoneyWithdrawActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  private MoneyWithdrawActivity activity;

  @Before
  public void start() {
    SignIn.stubUser();
    activity = Robolectric.setupActivity(MoneyWithdrawActivity.class);
    // choose looks up view holders by position, so the test waits for all four items; before the
    // adapter is filled, those lookups would find nothing.
    Await.until(() -> list().getAdapter() != null && list().getAdapter().getItemCount() == 4);
  }

  private RecyclerView list() {
    return activity.findViewById(R.id.withdraw_item_list);
  }

  private void choose(int position) {
    // Without a measure and layout pass the list has no bound view holders, and
    // findViewHolderForAdapterPosition would return null.
    list().measure(0, 0);
    list().layout(0, 0, 1000, 200);
    list().findViewHolderForAdapterPosition(position).itemView.performClick();
    activity.findViewById(R.id.withdraw_button).performClick();
  }

  private void confirmName() {
    // The newest dialog is taken, so this acts on the name dialog opened by the step just before
    // it.
    android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.dialog_input)).setText("张三");
    dialog.findViewById(R.id.dialog_confirm).performClick();
  }

  @Test
  public void withdrawsToWeixinAfterBindingIt() {
    // While Weixin is unbound, confirming the name opens a bind dialog tagged "dialog_builder"
    // instead of withdrawing. Once binding succeeds, the withdraw button is pressed again.
    choose(2);
    confirmName();
    Await.until(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog_builder") != null);
    DialogFragment bind = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_builder");
    bind.getDialog().findViewById(R.id.account_bind_wx).performClick();
    Await.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
    activity.findViewById(R.id.withdraw_button).performClick();
    confirmName();
    Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(WithdrawSuccessActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(500, next.getIntExtra("MONEY", 0));
    // Position 2 withdraws 500, as the MONEY extra shows, so the balance goes from 2350 to 1850.
    assertEquals(1850, AccountRoutes.current().account().get("money").getAsInt());
  }

  @Test
  public void anAmountOverTheBalanceIsRefused() {
    // The refusal happens without a server round trip, so the toast is read without waiting, and
    // the balance stays at 2350.
    choose(3);
    assertEquals(activity.getString(R.string.money_noenough), ShadowToast.getTextOfLatestToast());
    assertEquals(2350, AccountRoutes.current().account().get("money").getAsInt());
  }

  @Test
  public void anAmountAskingForAVideoWithdrawsOnceItIsWatched() {
    // Position 1 first asks for a video. The positive button of that AlertDialog starts watching
    // it.
    choose(1);
    androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog)
        org.robolectric.shadows.ShadowDialog.getLatestDialog();
    choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    Await.until(() -> "观看成功".equals(ShadowToast.getTextOfLatestToast()));
    // 0 is View.VISIBLE, so this waits until the video panel is hidden again.
    Await.until(() -> activity.findViewById(R.id.video_panel).getVisibility() != 0);
    // Setting the binding directly on the stub means the second attempt goes straight to the name
    // dialog.
    AccountRoutes.current().set("weixinBound", true);
    choose(1);
    confirmName();
    Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
    // 2350 - 2250 = 100, the amount at position 1.
    assertEquals(2250, AccountRoutes.current().account().get("money").getAsInt());
  }

  @Test
  public void aBlacklistedAccountIsSentToTheBlacklistScreen() {
    // Weixin is marked bound so the flow reaches the name dialog; the blacklist flag then turns
    // the result away from the success screen.
    AccountRoutes.current().set("weixinBound", true);
    AccountRoutes.current().set("blacklisted", true);
    choose(0);
    confirmName();
    Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
    assertEquals(TXSRemoveBlackListActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}
