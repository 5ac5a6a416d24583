/*
 * Sends CheckinParams with the Activity as Context and reads a CheckinResult, whose BonusPool
 * holds the pool as the server returned it after the check-in.
 */
package com.lordarex.mibook.lib.account.task.auth;

import android.app.Activity;

import com.lordarex.mibook.lib.account.request.auth.CheckinParams;
import com.lordarex.mibook.lib.account.response.CheckinResult;
import com.lordarex.mibook.lib.account.task.MiAuthTask;

/** Checks in to the bonus pool for today. */
public abstract class CheckinTask extends MiAuthTask<CheckinParams, CheckinResult> {
  public CheckinTask(Activity activity) {
    super(CheckinParams.class, CheckinResult.class, activity);
  }
}
