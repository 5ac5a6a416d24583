/*
 * Gives read-only access to one game entry from the wall.
 */
package com.lordarex.mibook.data;

import com.lordarex.xianwan.XianWanWall;

/** A game of the XianWan wall offered as a commission mission. */
public class XianWanGame {
  /**
   * The getters read the wrapped game's fields on every call, so later changes to it show through.
   * A null game makes every getter throw NullPointerException.
   */
  private final XianWanWall.Game game;

  public XianWanGame(XianWanWall.Game game) {
    this.game = game;
  }

  public String getId() {
    return game.id;
  }

  public String getName() {
    return game.name;
  }

  public String getReward() {
    return game.reward;
  }

  public String getIcon() {
    return game.icon;
  }
}
