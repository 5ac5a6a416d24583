/*
 * Sends ExchangeMoneyParams with the Activity as Context and reads an ExchangeMoney holding the
 * coins and money of the exchange.
 */
package com.lordarex.mibook.lib.account.task.auth;

import android.app.Activity;

import com.lordarex.mibook.lib.account.request.auth.ExchangeMoneyParams;
import com.lordarex.mibook.lib.account.response.ExchangeMoney;
import com.lordarex.mibook.lib.account.task.MiAuthTask;

/** Exchanges coins for money. */
public abstract class ExchangeMoneyTask extends MiAuthTask<ExchangeMoneyParams, ExchangeMoney> {
  public ExchangeMoneyTask(Activity activity) {
    super(ExchangeMoneyParams.class, ExchangeMoney.class, activity);
  }
}
