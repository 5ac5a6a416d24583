/*
 * Has no fields of its own. ShowWealthTask sends it and reads the answer as a ShowWealthResult.
 */
package com.lordarex.mibook.lib.account.request.auth;

import com.lordarex.mibook.lib.account.request.MiAuthParams;

/** Params of the account request "show_wealth". */
public class ShowWealthParams extends MiAuthParams {
  @Override
  public String getRequestMethod() {
    return "show_wealth";
  }
}
