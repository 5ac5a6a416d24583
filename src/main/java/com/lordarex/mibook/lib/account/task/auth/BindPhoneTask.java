/*
 * Sends BindPhoneParams with the given Activity as Context. D is Object and the parse type is
 * TYBonus, so receivers must cast the data.
 */
package com.lordarex.mibook.lib.account.task.auth;

import android.app.Activity;

import com.lordarex.mibook.lib.account.request.auth.BindPhoneParams;
import com.lordarex.mibook.lib.account.response.TYBonus;
import com.lordarex.mibook.lib.account.task.MiAuthTask;

/** Binds a phone to the account by SMS code; the data is the TYBonus granted. */
public abstract class BindPhoneTask extends MiAuthTask<BindPhoneParams, Object> {
  public BindPhoneTask(Activity activity) {
    super(BindPhoneParams.class, TYBonus.class, activity);
  }
}
