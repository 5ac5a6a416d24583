/*
 * Has no fields of its own. GetWithdrawCommissionLimitationTask sends it and reads the answer as a
 * WithdrawCommissionLimitation.
 */
package com.lordarex.mibook.lib.account.request.auth;

import com.lordarex.mibook.lib.account.request.MiAuthParams;

/** Params of the account request "commission_limitation". */
public class GetWithdrawCommissionLimitationParams extends MiAuthParams {
  @Override
  public String getRequestMethod() {
    return "commission_limitation";
  }
}
