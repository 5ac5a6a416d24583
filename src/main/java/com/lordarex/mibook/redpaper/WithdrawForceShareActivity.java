/*
 * Screen that asks the user to share a withdrawal to Weixin before it is paid out. It takes a
 * share id and amount from the launching intent, or from saved state after recreation, leaves if
 * the amount is not positive, and shows the formatted amount. The share button hands a message and
 * the id to MiConfigSingleton; each onResume asks the same singleton whether that id was shared
 * and, if so, logs the event, returns RESULT_OK and closes.
 */
package com.lordarex.mibook.redpaper;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordarex.libmars.activity.MarsActivity;
import com.lordarex.mibook.core.base.analytics.EventTracker;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.rpauth.utils.MoneyFormatter;

public class WithdrawForceShareActivity extends MarsActivity {

  /**
   * Both default to 0 when the intent lacks them, and a zero amount makes onCreate finish the
   * screen.
   */
  private long forceShareId = 0L;
  private int shareMoney = 0;
  private TextView withdrawMoneyView;

  public void onBackClick(View v) {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_withdraw_force_share);
    applyStatusBarColor(getResources().getColor(R.color.theme_light_red), false);
    // A recreated activity restores the share id and amount that onSaveInstanceState kept.
    if (savedInstanceState != null) {
      forceShareId = savedInstanceState.getLong("INTENT_WITHDRAW_FORCE_SHARE");
      shareMoney = savedInstanceState.getInt("INTENT_WITHDRAW_SHARE_MONEY");
    } else {
      forceShareId = getIntent().getLongExtra("INTENT_WITHDRAW_FORCE_SHARE", 0);
      shareMoney = getIntent().getIntExtra("INTENT_WITHDRAW_SHARE_MONEY", 0);
    }

    if (shareMoney <= 0) {
      finish();
    }

    View actionBar = findViewById(R.id.action_bar);
    ((TextView) actionBar.findViewById(R.id.tv_reading_title)).setText("分享现金红包");

    withdrawMoneyView = findViewById(R.id.wx_withdraw_money);
    withdrawMoneyView.setText("提现金额： " + MoneyFormatter.formatMoney(shareMoney) +"元");
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, including the first, so coming back from the share flow is how success
    // is detected.
    if (MiConfigSingleton.getInstance().isWithdrawShared(forceShareId)) {
      showMsg("分享成功，提现实时到账中");
      EventTracker.logEvent(this, "withdraw_success");
      setResult(RESULT_OK);
      finish();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle savedInstanceState) {
    // Uses the same keys as the intent extras so onCreate reads either source the same way.
    savedInstanceState.putLong("INTENT_WITHDRAW_FORCE_SHARE", forceShareId);
    savedInstanceState.putInt("INTENT_WITHDRAW_SHARE_MONEY", shareMoney);
    super.onSaveInstanceState(savedInstanceState);
  }

  public void onWeixinShareClick(View v) {
    // Without a positive amount the message omits the figure.
    if (shareMoney > 0) {
      MiConfigSingleton.getInstance().shareWithdrawToWeixin("我在【"+ getString(R.string.app_name)+"】提现"+MoneyFormatter.formatMoney(shareMoney)+"元现金，你也快来一起抢吧！！！",this.forceShareId);
    } else {
      MiConfigSingleton.getInstance().shareWithdrawToWeixin("我在【"+ getString(R.string.app_name)+"】抢支付宝千元现金红包，成功提现，你也快来一起抢吧！！！",this.forceShareId);
    }
  }
}
