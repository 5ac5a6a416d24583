/*
 * Binds the share-claim params to the MartianGrabCoins answer class and passes the activity on to
 * MiAuthTask; the class is abstract, so each caller subclasses it for the result.
 */
package com.lordarex.mibook.libnews.task.auth;

import android.app.Activity;

import com.lordarex.mibook.lib.account.task.MiAuthTask;
import com.lordarex.mibook.libnews.request.auth.FinishNewsShareParams;
import com.lordarex.rpauth.response.MartianGrabCoins;

/** Claims the reward for sharing a news article; the data is a {@link MartianGrabCoins}. */
public abstract class MartianFinishNewsShareTask extends MiAuthTask<FinishNewsShareParams, Object> {
  public MartianFinishNewsShareTask(Activity activity) {
    super(FinishNewsShareParams.class, MartianGrabCoins.class, activity);
  }
}
