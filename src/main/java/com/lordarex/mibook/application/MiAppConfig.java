package com.lordarex.mibook.application;

/** The app's server-side settings it needs locally. */
public class MiAppConfig {
  /** The WeChat app that withdrawals and WeChat binding go through. */
  public String getWithdrawWxAppid() {
    return "wx_withdraw_app";
  }
}
