/*
 * Carries the typed phone and SMS code as query fields to the account server's sign-in method; the
 * sign-in screen sets both from its inputs before sending.
 */
package com.lordarex.mibook.lib.account.request;

import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.annotations.GetParam;

/** Params of a sign-in by phone and SMS code. */
public class PhoneLoginParams extends HttpGetParams {
  @GetParam
  private String phone;

  @GetParam
  private String code;

  public PhoneLoginParams() {
    super(new AccountUrlProvider());
  }

  @Override
  public String getRequestMethod() {
    return "phone_login";
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setCode(String code) {
    this.code = code;
  }
}
