/*
 * Fetches the ranking as one BonusPoolRankList object, with the rows inside its list. It passes no
 * Context, so getContext returns null.
 */
package com.lordarex.mibook.lib.account.task.auth;

import com.lordarex.mibook.lib.account.request.auth.BonusRankParams;
import com.lordarex.mibook.lib.account.response.BonusPoolRankList;
import com.lordarex.mibook.lib.account.task.MiAuthTask;

/** Fetches the bonus pool's top earners. */
public abstract class BonusRankTask extends MiAuthTask<BonusRankParams, BonusPoolRankList> {
  public BonusRankTask() {
    super(BonusRankParams.class, BonusPoolRankList.class, null);
  }
}
