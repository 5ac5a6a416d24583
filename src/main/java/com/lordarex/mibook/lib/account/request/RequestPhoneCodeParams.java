/*
 * Carries the phone and an optional captcha as query fields to the account server's code method.
 * The sign-in screen sets only the phone, so the captcha stays null there.
 */
package com.lordarex.mibook.lib.account.request;

import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.annotations.GetParam;

/** Params of an SMS code request: the phone, and the captcha when the server asked for one. */
public class RequestPhoneCodeParams extends HttpGetParams {
  @GetParam
  private String phone;

  @GetParam
  private String captcha;

  public RequestPhoneCodeParams() {
    super(new AccountUrlProvider());
  }

  @Override
  public String getRequestMethod() {
    return "request_phone_code";
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setCaptcha(String captcha) {
    this.captcha = captcha;
  }
}
