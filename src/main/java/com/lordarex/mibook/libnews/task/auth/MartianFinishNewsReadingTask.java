/*
 * Binds the reading-claim params to the MartianGrabCoins answer class and passes the activity on
 * to MiAuthTask; the class is abstract, so each caller subclasses it for the result.
 */
package com.lordarex.mibook.libnews.task.auth;

import android.app.Activity;

import com.lordarex.mibook.lib.account.task.MiAuthTask;
import com.lordarex.mibook.libnews.request.auth.FinishNewsReadingParams;
import com.lordarex.rpauth.response.MartianGrabCoins;

/** Claims the reward for reading a news article; the data is a {@link MartianGrabCoins}. */
public abstract class MartianFinishNewsReadingTask extends MiAuthTask<FinishNewsReadingParams, Object> {
  public MartianFinishNewsReadingTask(Activity activity) {
    super(FinishNewsReadingParams.class, MartianGrabCoins.class, activity);
  }
}
