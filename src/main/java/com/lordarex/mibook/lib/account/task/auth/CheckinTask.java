package com.lordarex.mibook.lib.account.task.auth;

import android.app.Activity;

import com.lordarex.mibook.lib.account.request.auth.CheckinParams;
import com.lordarex.mibook.lib.account.response.CheckinResult;
import com.lordarex.mibook.lib.account.task.MiAuthTask;

/** Checks the user in for today (once a day). */
public abstract class CheckinTask extends MiAuthTask<CheckinParams, CheckinResult> {
  public CheckinTask(Activity activity) {
    super(CheckinParams.class, CheckinResult.class, activity);
  }
}
