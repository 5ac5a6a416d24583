package com.lordarex.mibook.lib.account.response;

import java.util.List;

/** The bonus pool's top earners, best first. */
public class BonusPoolRankList {
  private List<BonusPoolRank> bonusPoolRank;

  public List<BonusPoolRank> getBonusPoolRank() {
    return bonusPoolRank;
  }
}
