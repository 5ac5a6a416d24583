package com.lordarex.mibook.lib.account.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.mibook.lib.account.request.MiAuthParams;

/** Params of the account request "ad_mission_reward": the coins of an ad mission whose ad was watched. */
public class AdMissionRewardParams extends MiAuthParams {
  @GetParam
  private Integer id;

  @Override
  public String getRequestMethod() {
    return "ad_mission_reward";
  }

  public void setId(int id) {
    this.id = id;
  }
}
