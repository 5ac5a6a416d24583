package com.lordarex.mibook.lib.account.response;

/** A book of the sales ranking and the commission it earned (cents). */
public class SaleRankBook {
  private String bookName;
  private int commission;

  public String getBookName() {
    return bookName;
  }

  public int getCommission() {
    return commission;
  }
}
