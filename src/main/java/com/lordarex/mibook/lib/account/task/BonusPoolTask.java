/*
 * Reads the answer into a BonusPool and passes no Context, so getContext returns null. Subclasses
 * take the result in onDataReceived or onUDDataReceived.
 */
package com.lordarex.mibook.lib.account.task;

import com.lordarex.mibook.lib.account.request.BonusPoolParams;
import com.lordarex.mibook.lib.account.response.BonusPool;

/** Fetches the bonus pool (with the user's check-ins when signed in). */
public abstract class BonusPoolTask extends MiAuthTask<BonusPoolParams, BonusPool> {
  public BonusPoolTask() {
    super(BonusPoolParams.class, BonusPool.class, null);
  }
}
