/*
 * Wraps one page of ranked keywords in a single list, which stays null until assigned.
 */
package com.lordarex.mibook.lib.yuewen.response;

import java.util.List;

/** A page of the search rank. */
public class TYSearchRankList {
  private List<TYSearchRank> searchRanks;

  public List<TYSearchRank> getSearchRanks() {
    return searchRanks;
  }
}
