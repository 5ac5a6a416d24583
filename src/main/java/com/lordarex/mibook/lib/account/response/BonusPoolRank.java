/*
 * Read-only row of the ranking: a header string, a nickname and an int money; BonusPoolRankList
 * holds a list of these.
 */
package com.lordarex.mibook.lib.account.response;

/** One of the pool's top earners. */
public class BonusPoolRank {
  private String header;
  private String nickname;
  private int money;

  public String getHeader() {
    return header;
  }

  public String getNickname() {
    return nickname;
  }

  public int getMoney() {
    return money;
  }
}
