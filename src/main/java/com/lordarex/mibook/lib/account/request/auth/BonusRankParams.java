/*
 * Has no fields of its own; only its method name, bonus_rank, sets this request apart from the
 * other MiAuthParams subclasses.
 */
package com.lordarex.mibook.lib.account.request.auth;

import com.lordarex.mibook.lib.account.request.MiAuthParams;

/** Params of the account request "bonus_rank" (the user's uid and token when signed in). */
public class BonusRankParams extends MiAuthParams {
  @Override
  public String getRequestMethod() {
    return "bonus_rank";
  }
}
