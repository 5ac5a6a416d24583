package com.lordarex.mibook.lib.account.request.auth;

import com.lordarex.mibook.lib.account.request.MiAuthParams;

/** Params of the account request "bonus_pool": the bonus pool and the user's check-in days. */
public class BonusPoolParams extends MiAuthParams {
  @Override
  public String getRequestMethod() {
    return "bonus_pool";
  }
}
