/*
 * Shows a summary of a reward that was just granted. startBonusDetail packs the reward into intent
 * extras, and onCreate reads them back, adding one line under a shared heading for each amount
 * above zero. Money goes through MoneyFormatter, coins and minutes print as plain numbers, and the
 * extra coins use a formatted string resource. The screen's single action button closes it.
 */
package com.lordarex.mibook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.core.base.activity.MiActivityBase;
import com.lordarex.rpauth.utils.MoneyFormatter;

/** Shows a reward just granted: money, coins, reading time, and an extra bonus. */
public class BonusDetailActivity extends MiActivityBase {
  public static void startBonusDetail(Activity activity, String title, int money, int coins,
      int duration, Long extraId, int extraCoins) {
    // A null extraId is stored as 0L, because a primitive long extra cannot hold null.
    activity.startActivity(new Intent(activity, BonusDetailActivity.class)
        .putExtra("TITLE", title).putExtra("MONEY", money).putExtra("COINS", coins)
        .putExtra("DURATION", duration).putExtra("EXTRA_ID", extraId == null ? 0L : extraId)
        .putExtra("EXTRA_COINS", extraCoins));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.account_message);
    setBackable(true);
    Intent intent = getIntent();
    setTitle(intent.getStringExtra("TITLE"));
    StringBuilder text = new StringBuilder(getString(R.string.bonus_detail_title));
    // Amounts of zero or below add no line, and neither do missing extras, which read as 0. For
    // example, MONEY 150, COINS 0 and DURATION 30 give the heading, a money line and a minutes
    // line.
    if (intent.getIntExtra("MONEY", 0) > 0) {
      text.append("\n").append(MoneyFormatter.formatMoney(intent.getIntExtra("MONEY", 0))).append("元");
    }
    if (intent.getIntExtra("COINS", 0) > 0) {
      text.append("\n").append(intent.getIntExtra("COINS", 0)).append("金币");
    }
    if (intent.getIntExtra("DURATION", 0) > 0) {
      text.append("\n").append(intent.getIntExtra("DURATION", 0)).append("分钟");
    }
    if (intent.getIntExtra("EXTRA_COINS", 0) > 0) {
      text.append("\n").append(getString(R.string.bonus_extra, intent.getIntExtra("EXTRA_COINS", 0)));
    }
    ((TextView) findViewById(R.id.account_message)).setText(text);
    findViewById(R.id.account_message_action).setOnClickListener(v -> finish());
  }
}
