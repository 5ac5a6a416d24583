/*
 * Wraps the ranking list that BonusRankTask reads; the list is null if it was never filled.
 */
package com.lordarex.mibook.lib.account.response;

import java.util.List;

/** The pool's top earners, first to last. */
public class BonusPoolRankList {
  private List<BonusPoolRank> bonusPoolRank;

  public List<BonusPoolRank> getBonusPoolRank() {
    return bonusPoolRank;
  }
}
