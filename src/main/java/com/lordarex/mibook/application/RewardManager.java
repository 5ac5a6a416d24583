/*
 * Shows a short toast naming the money and coins just granted.
 */
package com.lordarex.mibook.application;

import android.app.Activity;

import com.lordarex.rpauth.utils.MoneyFormatter;

/** Tells the user of a reward just granted. */
public class RewardManager {
  public void showMoneyReward(Activity activity, int money, int coins) {
    StringBuilder text = new StringBuilder("获得");
    // An amount of zero or less is left out, so with both amounts zero only the prefix is shown.
    if (money > 0) {
      text.append(MoneyFormatter.formatMoney(money)).append("元");
    }
    if (coins > 0) {
      text.append(coins).append("金币");
    }
    android.widget.Toast.makeText(activity, text, android.widget.Toast.LENGTH_SHORT).show();
  }
}
