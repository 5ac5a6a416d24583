/*
 * Names the request method; uid and token come from the parent params.
 */
package com.lordarex.mibook.lib.account.request;

/** Params of the account request "bonus_pool" (the user's uid and token when signed in). */
public class BonusPoolParams extends MiAuthParams {
  @Override
  public String getRequestMethod() {
    return "bonus_pool";
  }
}
