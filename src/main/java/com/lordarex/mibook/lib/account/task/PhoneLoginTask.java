/*
 * Signs in: the answer is parsed as a MiUser, stored through MiUserManager, then handed to
 * onLoggedIn.
 */
package com.lordarex.mibook.lib.account.task;

import com.lordarex.mibook.lib.account.MiUser;
import com.lordarex.mibook.lib.account.MiUserManager;
import com.lordarex.mibook.lib.account.request.PhoneLoginParams;

/** Signs in by phone and SMS code; the user the server answers becomes the signed-in one. */
public abstract class PhoneLoginTask extends MiAuthTask<PhoneLoginParams, MiUser> {
  public PhoneLoginTask() {
    super(PhoneLoginParams.class, MiUser.class, null);
  }

  @Override
  public void onDataReceived(MiUser user) {
    // Stored before onLoggedIn runs. Because this method is overridden, onUDDataReceived is never
    // called for this task.
    MiUserManager.getInstance().saveUser(user);
    onLoggedIn(user);
  }

  protected abstract void onLoggedIn(MiUser user);
}
