/*
 * Sends BindWeixinParams with the Activity as Context. The answer is parsed as a Boolean and
 * delivered through onDataReceived, or as a one-item list to onUDDataReceived.
 */
package com.lordarex.mibook.lib.account.task.auth;

import android.app.Activity;

import com.lordarex.mibook.lib.account.request.auth.BindWeixinParams;
import com.lordarex.mibook.lib.account.task.MiAuthTask;

/** Binds WeChat to the account with an authorisation code. */
public abstract class BindWeixinTask extends MiAuthTask<BindWeixinParams, Boolean> {
  public BindWeixinTask(Activity activity) {
    super(BindWeixinParams.class, Boolean.class, activity);
  }
}
