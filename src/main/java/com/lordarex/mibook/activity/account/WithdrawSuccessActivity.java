/*
 * Confirms a withdrawal. start passes the amount as the MONEY extra, and onCreate formats it with
 * MoneyFormatter into the withdraw_success string; a missing extra reads as 0. The action button
 * closes the screen.
 */
package com.lordarex.mibook.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.core.base.activity.MiActivityBase;
import com.lordarex.rpauth.utils.MoneyFormatter;

/** Tells the amount (cents) of the withdrawal just made. */
public class WithdrawSuccessActivity extends MiActivityBase {
  public static void start(Activity activity, int money) {
    // The amount is stored as an int extra under MONEY, the key onCreate reads.
    activity.startActivity(new Intent(activity, WithdrawSuccessActivity.class).putExtra("MONEY", money));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.account_message);
    setBackable(true);
    ((TextView) findViewById(R.id.account_message)).setText(getString(R.string.withdraw_success,
        MoneyFormatter.formatMoney(getIntent().getIntExtra("MONEY", 0))));
    findViewById(R.id.account_message_action).setOnClickListener(v -> finish());
  }
}
