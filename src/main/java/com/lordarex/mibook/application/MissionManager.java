/*
 * Builds the MissionItem rows of the commission mission list and starts a mission when one is
 * picked. createMissionItem and toMissionItem give each item a type code (TYPE_INVITE,
 * TYPE_GAME_WALL or TYPE_GAME). startMission later reads that code back to choose between opening
 * one wall game by its id, opening the whole XianWanWall, or starting InviteFriendActivity.
 * getXianWanGames wraps each game that XianWanWall reports so that toMissionItem can turn it into
 * an item.
 */
package com.lordarex.mibook.application;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.data.XianWanGame;
import com.lordarex.mibook.lib.account.response.MissionItem;
import com.lordarex.mibook.libnews.activity.InviteFriendActivity;
import com.lordarex.xianwan.XianWanWall;

import java.util.ArrayList;
import java.util.List;

/** The commission missions: the game wall (101), its games, inviting friends (100). */
public class MissionManager {
  public static final int TYPE_INVITE = 100;
  public static final int TYPE_GAME_WALL = 101;
  public static final int TYPE_GAME = 102;

  public MissionItem createMissionItem(Activity activity, int type) {
    // Any type other than TYPE_GAME_WALL, TYPE_GAME included, yields the invite mission stamped
    // with TYPE_INVITE.
    if (type == TYPE_GAME_WALL) {
      MissionItem item = new MissionItem(type, activity.getString(R.string.mission_game_wall),
          activity.getString(R.string.mission_game_wall_desc), 50, 0, 0);
      item.iconRes = R.drawable.icon_mission;
      return item;
    }
    MissionItem item = new MissionItem(TYPE_INVITE, activity.getString(R.string.mission_invite),
        activity.getString(R.string.mission_invite_desc), 300, 0, 0);
    item.iconRes = R.drawable.icon_mission;
    return item;
  }

  /** The wall's games (a list the caller may reorder). */
  public List<XianWanGame> getXianWanGames() {
    List<XianWanGame> games = new ArrayList<>();
    for (XianWanWall.Game game : XianWanWall.getGames()) {
      games.add(new XianWanGame(game));
    }
    return games;
  }

  public MissionItem toMissionItem(XianWanGame game) {
    // The game's reward text goes in the description slot, so a game row shows its name over its
    // reward.
    MissionItem item = new MissionItem(TYPE_GAME, game.getName(), game.getReward(), 0, 0, 0);
    item.setIcon(game.getIcon());
    item.setGameId(game.getId());
    item.iconRes = R.drawable.icon_mission;
    return item;
  }

  public View createSectionTitleView(LayoutInflater inflater, String title, boolean first) {
    // Inflated with a null root, so the caller must add the view to its container itself.
    TextView view = (TextView) inflater.inflate(R.layout.mission_section_title, null);
    view.setText(title);
    return view;
  }

  public void startMission(Activity activity, MissionItem item) {
    // Any type other than TYPE_GAME and TYPE_GAME_WALL, TYPE_INVITE included, opens the invite
    // screen.
    if (item.getType() == TYPE_GAME) {
      XianWanWall.openGame(activity, item.getGameId());
    } else if (item.getType() == TYPE_GAME_WALL) {
      XianWanWall.openWall(activity);
    } else {
      activity.startActivity(new android.content.Intent(activity, InviteFriendActivity.class));
    }
  }
}
