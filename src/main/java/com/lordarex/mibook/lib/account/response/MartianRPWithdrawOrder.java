/*
 * Read-only withdrawal record, read by CommissionBookCoinsTask, WithdrawBookCoinsTask and
 * WithdrawCommissionTask. Compare getType with the TYPE_ constants below.
 */
package com.lordarex.mibook.lib.account.response;

/** A withdrawal the server recorded: who, what kind, how much (cents), when. */
public class MartianRPWithdrawOrder {
  /** Kinds: pocket money to WeChat, commission to WeChat, money to book coins. */
  public static final int TYPE_MONEY = 0;
  public static final int TYPE_COMMISSION = 1;
  public static final int TYPE_BOOK_COINS = 2;

  /**
   * id is a long, and createdOn is kept as the string received, never parsed here.
   */
  private long id;
  private String nickname;
  private int type;
  private int money;
  private int bookCoins;
  private String createdOn;

  public long getId() {
    return id;
  }

  public String getNickname() {
    return nickname;
  }

  public int getType() {
    return type;
  }

  public int getMoney() {
    return money;
  }

  public int getBookCoins() {
    return bookCoins;
  }

  public String getCreatedOn() {
    return createdOn;
  }
}
