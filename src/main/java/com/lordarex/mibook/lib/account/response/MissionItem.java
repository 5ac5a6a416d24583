/*
 * Mission entry built on the client. The constructor fixes type, title, description and the three
 * rewards, and icon and gameId are added afterwards through setters. No code in this class sets
 * finished, so a constructed item reports false.
 */
package com.lordarex.mibook.lib.account.response;

/** A mission the user may do for a reward: money (cents), coins or book coins. */
public class MissionItem {
  private int type;
  private String icon;
  /**
   * The only public field; nothing in this class reads or writes it.
   */
  public int iconRes;
  private String title;
  private String desc;
  private boolean finished;
  private int money;
  private int coins;
  private int bookCoins;
  private String gameId;

  /**
   * The rewards are independent of one another; pass 0 for any reward the mission does not give.
   */
  public MissionItem(int type, String title, String desc, int money, int coins, int bookCoins) {
    this.type = type;
    this.title = title;
    this.desc = desc;
    this.money = money;
    this.coins = coins;
    this.bookCoins = bookCoins;
  }

  public int getType() {
    return type;
  }

  public String getIcon() {
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public String getTitle() {
    return title;
  }

  public String getDesc() {
    return desc;
  }

  public boolean getFinished() {
    return finished;
  }

  public int getMoney() {
    return money;
  }

  public int getCoins() {
    return coins;
  }

  public int getBookCoins() {
    return bookCoins;
  }

  /** The XianWan game this mission plays, or null. */
  public String getGameId() {
    return gameId;
  }

  public void setGameId(String gameId) {
    this.gameId = gameId;
  }
}
