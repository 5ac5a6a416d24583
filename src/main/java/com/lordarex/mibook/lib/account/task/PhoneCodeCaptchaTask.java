/*
 * D is Object while the parse type is PhoneCodeCaptchaResponse, so receivers must cast the data.
 * No Context is passed, so getContext returns null.
 */
package com.lordarex.mibook.lib.account.task;

import com.lordarex.mibook.lib.account.request.PhoneCodeCaptchaParams;
import com.lordarex.mibook.lib.account.response.PhoneCodeCaptchaResponse;

/** Asks the server for a captcha for a phone; the data is a PhoneCodeCaptchaResponse. */
public abstract class PhoneCodeCaptchaTask extends MiAuthTask<PhoneCodeCaptchaParams, Object> {
  public PhoneCodeCaptchaTask() {
    super(PhoneCodeCaptchaParams.class, PhoneCodeCaptchaResponse.class, null);
  }
}
