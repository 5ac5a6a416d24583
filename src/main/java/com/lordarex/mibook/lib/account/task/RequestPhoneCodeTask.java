/*
 * Has the same shape as PhoneCodeCaptchaTask: D is Object and the parse type is PhoneCodeResponse,
 * so receivers must cast. The null Context makes getContext return null.
 */
package com.lordarex.mibook.lib.account.task;

import com.lordarex.mibook.lib.account.request.RequestPhoneCodeParams;
import com.lordarex.mibook.lib.account.response.PhoneCodeResponse;

/** Asks the server to send an SMS code to a phone; the data is a PhoneCodeResponse. */
public abstract class RequestPhoneCodeTask extends MiAuthTask<RequestPhoneCodeParams, Object> {
  public RequestPhoneCodeTask() {
    super(RequestPhoneCodeParams.class, PhoneCodeResponse.class, null);
  }
}
