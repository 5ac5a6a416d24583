package com.lordarex.mibook.lib.account.task.auth;

import android.content.Context;

import com.lordarex.mibook.lib.account.request.auth.AdMissionsParams;
import com.lordarex.mibook.lib.account.response.AdMission;
import com.lordarex.mibook.lib.account.task.MiAuthTask;

/** Fetches the ad-coin missions; they arrive in onUDDataReceived. */
public abstract class AdMissionsTask extends MiAuthTask<AdMissionsParams, AdMission> {
  public AdMissionsTask(Context context) {
    super(AdMissionsParams.class, AdMission.class, context);
  }
}
