package com.lordarex.mibook.lib.account.task.auth;

import android.content.Context;

import com.lordarex.mibook.lib.account.request.auth.SaleRankParams;
import com.lordarex.mibook.lib.account.response.SaleRankBook;
import com.lordarex.mibook.lib.account.task.MiAuthTask;

/** Fetches the sales ranking of one channel; the books arrive in onUDDataReceived. */
public abstract class SaleRankTask extends MiAuthTask<SaleRankParams, SaleRankBook> {
  public SaleRankTask(Context context) {
    super(SaleRankParams.class, SaleRankBook.class, context);
  }
}
