/*
 * Holds remote switch defaults and a fixed withdrawal app id.
 */
package com.lordarex.mibook.application;

/** The app's remote switches, with their defaults. */
public class AppConfig {
  /**
   * Kept boxed: the getter reads a null value as false, while the field starts as true.
   */
  private Boolean enableTxtSearch = true;

  /** Whether the search results offer the web text search when the top hit is another book. */
  public boolean getEnableTxtSearch() {
    return enableTxtSearch != null && enableTxtSearch;
  }

  /** The WeChat app that withdrawals and WeChat binding go through. */
  public String getWithdrawWxAppid() {
    return "wx_withdraw_app";
  }
}
