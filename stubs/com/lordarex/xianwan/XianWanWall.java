package com.lordarex.xianwan;

import android.app.Activity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the XianWan game wall SDK (try-out games that pay a reward), which can't be had
 * here: a few sample games; opening the wall or a game only says so.
 */
public class XianWanWall {
  /** A game of the wall: id, name, reward text, icon address. */
  public static class Game {
    public final String id;
    public final String name;
    public final String reward;
    public final String icon;

    Game(String id, String name, String reward, String icon) {
      this.id = id;
      this.name = name;
      this.reward = reward;
      this.icon = icon;
    }
  }

  private static final List<Game> GAMES = Arrays.asList(
      new Game("xw1", "消除达人", "试玩3分钟得0.5元", null),
      new Game("xw2", "农场物语", "升到5级得1元", null),
      new Game("xw3", "成语接龙", "通过10关得0.3元", null),
      new Game("xw4", "答题王者", "答对20题得0.8元", null));

  private static String lastOpened;

  /** The wall's games (a new list each time). */
  public static List<Game> getGames() {
    return new ArrayList<>(GAMES);
  }

  public static void openWall(Activity activity) {
    lastOpened = "wall";
    Toast.makeText(activity, "游戏试玩墙", Toast.LENGTH_SHORT).show();
  }

  public static void openGame(Activity activity, String gameId) {
    lastOpened = gameId;
    Toast.makeText(activity, "打开试玩游戏", Toast.LENGTH_SHORT).show();
  }

  /** What was opened last ("wall" or a game id). */
  public static String getLastOpened() {
    return lastOpened;
  }
}
