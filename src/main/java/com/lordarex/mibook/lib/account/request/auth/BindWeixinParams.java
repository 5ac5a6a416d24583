/*
 * Params for bind_weixin: an authorisation code and the app id it belongs to, both set through
 * their setters.
 */
package com.lordarex.mibook.lib.account.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.mibook.lib.account.request.MiAuthParams;

/** Params of the account request "bind_weixin". */
public class BindWeixinParams extends MiAuthParams {
  @GetParam
  private String wx_code;

  /**
   * Both values are plain strings, unchecked here and null until set.
   */
  @GetParam
  private String wx_appid;

  @Override
  public String getRequestMethod() {
    return "bind_weixin";
  }

  public void setWx_code(String wx_code) {
    this.wx_code = wx_code;
  }

  public void setWx_appid(String wx_appid) {
    this.wx_appid = wx_appid;
  }
}
