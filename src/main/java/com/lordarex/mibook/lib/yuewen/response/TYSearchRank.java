/*
 * One ranked keyword; count and rank may be null, and their getters turn null into 0.
 */
package com.lordarex.mibook.lib.yuewen.response;

/** One keyword of the search rank. */
public class TYSearchRank {
  private String keyword;
  private Integer count;
  private Integer rank;

  public String getKeyword() {
    return keyword;
  }

  public int getCount() {
    return count == null ? 0 : count;
  }

  public int getRank() {
    return rank == null ? 0 : rank;
  }
}
