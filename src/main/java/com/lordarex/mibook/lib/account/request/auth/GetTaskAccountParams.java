/*
 * Has no fields of its own; only the method name task_account sets this request apart from its
 * siblings.
 */
package com.lordarex.mibook.lib.account.request.auth;

import com.lordarex.mibook.lib.account.request.MiAuthParams;

/** Params of the signed-in user's account request. */
public class GetTaskAccountParams extends MiAuthParams {
  @Override
  public String getRequestMethod() {
    return "task_account";
  }
}
