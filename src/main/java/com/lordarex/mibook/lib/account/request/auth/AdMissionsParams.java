package com.lordarex.mibook.lib.account.request.auth;

import com.lordarex.mibook.lib.account.request.MiAuthParams;

/** Params of the account request "ad_missions": the ad-coin missions and which the user finished. */
public class AdMissionsParams extends MiAuthParams {
  @Override
  public String getRequestMethod() {
    return "ad_missions";
  }
}
