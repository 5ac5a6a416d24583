/*
 * Has no fields of its own; only the method name checkin sets this request apart from the other
 * MiAuthParams subclasses.
 */
package com.lordarex.mibook.lib.account.request.auth;

import com.lordarex.mibook.lib.account.request.MiAuthParams;

/** Params of the account request "checkin" (the user's uid and token when signed in). */
public class CheckinParams extends MiAuthParams {
  @Override
  public String getRequestMethod() {
    return "checkin";
  }
}
