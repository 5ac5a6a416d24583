/*
 * Carries the phone as its only query field to the account server's captcha method; it stays null
 * until setPhone is called.
 */
package com.lordarex.mibook.lib.account.request;

import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.annotations.GetParam;

/** Params of a captcha request for a phone. */
public class PhoneCodeCaptchaParams extends HttpGetParams {
  @GetParam
  private String phone;

  public PhoneCodeCaptchaParams() {
    super(new AccountUrlProvider());
  }

  @Override
  public String getRequestMethod() {
    return "phone_code_captcha";
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }
}
