/*
 * Sends ShowWealthParams with the Activity as Context and reads a ShowWealthResult. No daily limit
 * is checked in this class.
 */
package com.lordarex.mibook.lib.account.task.auth;

import android.app.Activity;

import com.lordarex.mibook.lib.account.request.auth.ShowWealthParams;
import com.lordarex.mibook.lib.account.response.ShowWealthResult;
import com.lordarex.mibook.lib.account.task.MiAuthTask;

/** Asks for the reward of showing one's income (once a day). */
public abstract class ShowWealthTask extends MiAuthTask<ShowWealthParams, ShowWealthResult> {
  public ShowWealthTask(Activity activity) {
    super(ShowWealthParams.class, ShowWealthResult.class, activity);
  }
}
