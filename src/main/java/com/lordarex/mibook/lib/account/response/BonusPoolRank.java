package com.lordarex.mibook.lib.account.response;

/** One top earner of the bonus pool. */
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
