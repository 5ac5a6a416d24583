/*
 * Params for claiming one ad mission's reward: the request method ad_mission_reward, plus the
 * mission id given through setId.
 */
package com.lordarex.mibook.lib.account.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.mibook.lib.account.request.MiAuthParams;

/** Params of claiming an ad mission's coins. */
public class AdMissionRewardParams extends MiAuthParams {
  /**
   * Boxed, so it stays null until setId runs.
   */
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
