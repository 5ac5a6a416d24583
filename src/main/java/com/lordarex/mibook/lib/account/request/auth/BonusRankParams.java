package com.lordarex.mibook.lib.account.request.auth;

import com.lordarex.mibook.lib.account.request.MiAuthParams;

/** Params of the account request "bonus_rank": the bonus pool's top earners. */
public class BonusRankParams extends MiAuthParams {
  @Override
  public String getRequestMethod() {
    return "bonus_rank";
  }
}
