/*
 * Read-only history row. amount is a single int whose unit depends on which balance the history
 * covers, and createdOn is kept as the string received.
 */
package com.lordarex.mibook.lib.account.response;

/** One change of the money or coins balance: what, how much (cents or coins), when. */
public class WealthHistoryItem {
  private String title;
  private int amount;
  private String createdOn;

  public String getTitle() {
    return title;
  }

  public int getAmount() {
    return amount;
  }

  public String getCreatedOn() {
    return createdOn;
  }
}
