package com.lordarex.mibook.lib.account.request.auth;

import com.lordarex.mibook.lib.account.request.MiAuthParams;

/** Params of the account request "checkin": today's check-in. */
public class CheckinParams extends MiAuthParams {
  @Override
  public String getRequestMethod() {
    return "checkin";
  }
}
