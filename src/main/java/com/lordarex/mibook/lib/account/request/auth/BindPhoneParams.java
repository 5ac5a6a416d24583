/*
 * Request params for bind_phone: the phone number and the SMS code, both plain strings that are
 * null until their setters run.
 */
package com.lordarex.mibook.lib.account.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.mibook.lib.account.request.MiAuthParams;

/** Params of binding a phone to the account: the phone and the SMS code sent to it. */
public class BindPhoneParams extends MiAuthParams {
  /**
   * Sent as given; no format check happens in this class.
   */
  @GetParam
  private String phone;

  @GetParam
  private String code;

  @Override
  public String getRequestMethod() {
    return "bind_phone";
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setCode(String code) {
    this.code = code;
  }
}
