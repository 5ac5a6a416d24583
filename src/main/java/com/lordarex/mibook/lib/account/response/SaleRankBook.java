/*
 * Read-only row of a sales ranking. There are no setters or constructor, so nothing in this class
 * assigns the fields.
 */
package com.lordarex.mibook.lib.account.response;

/** A book of the sales ranking: its title, author, copies sold and the commission it pays (cents). */
public class SaleRankBook {
  private String title;
  private String author;
  private int sales;
  private int commission;

  public String getTitle() {
    return title;
  }

  public String getAuthor() {
    return author;
  }

  public int getSales() {
    return sales;
  }

  public int getCommission() {
    return commission;
  }
}
