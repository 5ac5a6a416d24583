/*
 * Params for the balance history under history, with one int type filter that the caller chooses.
 */
package com.lordarex.mibook.lib.account.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.mibook.lib.account.request.MiAuthParams;

/** Params of the account request "history". */
public class GetHistoryParams extends MiAuthParams {
  /**
   * Null until setType runs; the accepted values are not listed in this class.
   */
  @GetParam
  private Integer type;

  @Override
  public String getRequestMethod() {
    return "history";
  }

  public void setType(int type) {
    this.type = type;
  }
}
