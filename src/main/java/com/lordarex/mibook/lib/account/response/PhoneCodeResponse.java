/*
 * Read-only result of RequestPhoneCodeTask; the interval is an int of whole seconds and defaults
 * to 0 if never filled.
 */
package com.lordarex.mibook.lib.account.response;

/** The answer to an SMS code request: how long to wait before asking again. */
public class PhoneCodeResponse {
  private int requestIntervalSeconds;

  public int getRequestIntervalSeconds() {
    return requestIntervalSeconds;
  }
}
