/*
 * Has no fields of its own. GetWithdrawLimitationTask sends it and reads the answer as a
 * WithdrawLimitation.
 */
package com.lordarex.mibook.lib.account.request.auth;

import com.lordarex.mibook.lib.account.request.MiAuthParams;

/** Params of the account request "withdraw_limitation". */
public class GetWithdrawLimitationParams extends MiAuthParams {
  @Override
  public String getRequestMethod() {
    return "withdraw_limitation";
  }
}
