/*
 * Has no fields of its own; only the method name ad_missions sets this request apart.
 */
package com.lordarex.mibook.lib.account.request.auth;

import com.lordarex.mibook.lib.account.request.MiAuthParams;

/** Params of the ad missions list. */
public class GetAdMissionsParams extends MiAuthParams {
  @Override
  public String getRequestMethod() {
    return "ad_missions";
  }
}
