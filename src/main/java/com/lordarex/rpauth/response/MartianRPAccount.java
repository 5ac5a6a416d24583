package com.lordarex.rpauth.response;

/** The reward account as the account server sends it. */
public class MartianRPAccount {
  private Integer isVip;

  /** Above 0: a VIP member. */
  public int getIsVip() {
    return isVip == null ? 0 : isVip;
  }
}
