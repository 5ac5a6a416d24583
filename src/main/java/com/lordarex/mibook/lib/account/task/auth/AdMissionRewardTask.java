package com.lordarex.mibook.lib.account.task.auth;

import android.content.Context;

import com.lordarex.mibook.lib.account.request.auth.AdMissionRewardParams;
import com.lordarex.mibook.lib.account.response.AdMission;
import com.lordarex.mibook.lib.account.task.MiAuthTask;

/** Claims an ad mission's coins once its ad was watched; the data is the finished mission. */
public abstract class AdMissionRewardTask extends MiAuthTask<AdMissionRewardParams, AdMission> {
  public AdMissionRewardTask(Context context) {
    super(AdMissionRewardParams.class, AdMission.class, context);
  }
}
