/*
 * Shows the daily withdrawal-limit notice with one button, which returns result code 100 and
 * closes the screen.
 */
package com.lordarex.mibook.activity.account;

import android.os.Bundle;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.core.base.activity.MiActivityBase;

/** No withdrawals of this amount are left today: the user may exchange book coins (result 100) instead. */
public class TXSWithdrawLimitationActivity extends MiActivityBase {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.account_message);
    setBackable(true);
    ((TextView) findViewById(R.id.account_message)).setText(R.string.withdraw_limitation_hint);
    TextView action = findViewById(R.id.account_message_action);
    action.setText(R.string.money_exchange_coins);
    action.setOnClickListener(v -> {
      // A caller that started this screen for a result gets 100 only from this button; Back
      // returns the default RESULT_CANCELED.
      setResult(100);
      finish();
    });
  }
}
