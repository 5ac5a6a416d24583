/*
 * Read-only holder read by PhoneCodeCaptchaTask, carrying one string token.
 */
package com.lordarex.mibook.lib.account.response;

/** The answer to a captcha request: the token naming the captcha image. */
public class PhoneCodeCaptchaResponse {
  private String token;

  public String getToken() {
    return token;
  }
}
