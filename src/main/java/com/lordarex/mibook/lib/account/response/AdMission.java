/*
 * Read-only holder for one ad mission: its id, title, coin reward and whether it is done, with no
 * setters or constructor.
 */
package com.lordarex.mibook.lib.account.response;

/** An ad mission: watch its reward video for its coins, once. */
public class AdMission {
  private int id;
  private String title;
  private int coins;
  private boolean finished;

  public int getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public int getCoins() {
    return coins;
  }

  public boolean getFinished() {
    return finished;
  }
}
