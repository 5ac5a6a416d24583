package com.lordarex.stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the account server's bonus pool, sales ranking and ad-coin missions: the pool
 * with the stub user's check-in days and today's check-in (once a day), the pool's top earners,
 * the books that earned the most commission per channel, and the ad missions whose coins are
 * granted once their reward video was reported watched. Data: stubs/data/bonus.json; the state
 * lives in this instance, the balances in AccountRoutes.
 */
public class BonusRoutes {
  private final Data data;
  /** The stub user's consecutive check-in days, and the day of the last one. */
  private int checkinDays;
  private String lastCheckin;
  private final Set<Integer> finishedMissions = new HashSet<>();

  /** stubs/data/bonus.json. */
  static class Data {
    Pool pool;
    int checkinDays;
    String lastCheckin;
    List<JsonObject> ranks;
    List<JsonObject> saleBooks;
    List<JsonObject> adMissions;
  }

  /** The pool: its money, the full count of days, the coins per day, the shares it is split in. */
  static class Pool {
    int money;
    int fullCheckinDays;
    int[] checkinCoins;
    int shares;
  }

  private BonusRoutes() {
    data = StubServer.load("bonus.json", Data.class);
    checkinDays = data.checkinDays;
    lastCheckin = "yesterday".equals(data.lastCheckin) ? day(-1) : data.lastCheckin;
  }

  public static BonusRoutes register(StubServer server) {
    BonusRoutes routes = new BonusRoutes();
    String host = AccountRoutes.HOST;
    server.on(host, "bonus_pool", routes::bonusPool);
    server.on(host, "bonus_rank", request -> routes.bonusRank());
    server.on(host, "checkin", routes::checkin);
    server.on(host, "sale_rank", routes::saleRank);
    server.on(host, "ad_missions", routes::adMissions);
    server.on(host, "ad_mission_reward", routes::adMissionReward);
    return routes;
  }

  private static String day(int offset) {
    return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
  }

  /** The user's days in a row: a missed day starts them again, a full count too. */
  private int currentDays() {
    boolean inRow = day(0).equals(lastCheckin) || day(-1).equals(lastCheckin);
    return !inRow || !day(0).equals(lastCheckin) && checkinDays >= data.pool.fullCheckinDays ? 0 : checkinDays;
  }

  private Map<String, Object> pool(boolean signedIn) {
    Map<String, Object> pool = new HashMap<>();
    pool.put("money", data.pool.money);
    pool.put("fullCheckinDays", data.pool.fullCheckinDays);
    pool.put("checkinDays", signedIn ? currentDays() : 0);
    pool.put("checkinToday", signedIn && day(0).equals(lastCheckin));
    return pool;
  }

  private Object bonusPool(StubServer.Request request) {
    boolean signedIn;
    try {
      AccountRoutes.current().checkUser(request);
      signedIn = true;
    } catch (StubServer.StubError e) {
      signedIn = false;
    }
    return pool(signedIn);
  }

  private Object bonusRank() {
    List<JsonObject> ranks = new ArrayList<>(data.ranks);
    ranks.sort(Comparator.comparingInt((JsonObject r) -> r.get("money").getAsInt()).reversed());
    Map<String, Object> answer = new HashMap<>();
    answer.put("bonusPoolRank", ranks);
    return answer;
  }

  /** Today's check-in: the day's coins, and on the full count a share of the pool. */
  private Object checkin(StubServer.Request request) throws StubServer.StubError {
    AccountRoutes account = AccountRoutes.current().checkUser(request);
    if (day(0).equals(lastCheckin)) {
      throw new StubServer.StubError(20021, "今日已签到");
    }
    checkinDays = currentDays() + 1;
    lastCheckin = day(0);
    int coins = data.pool.checkinCoins[checkinDays - 1];
    int money = checkinDays == data.pool.fullCheckinDays ? data.pool.money / data.pool.shares : 0;
    account.change("coins", coins, "签到奖励");
    if (money > 0) {
      account.change("money", money, "奖金池分红");
    }
    Map<String, Object> answer = new HashMap<>();
    answer.put("money", money);
    answer.put("coins", coins);
    answer.put("bonusPool", pool(true));
    answer.put("extraId", 0);
    answer.put("extraCoins", 0);
    return answer;
  }

  /** The books of channel {@code saleType} (1 boys, 2 girls), most commission first. */
  private Object saleRank(StubServer.Request request) {
    int saleType = request.intParam("saleType", 1);
    List<JsonObject> books = new ArrayList<>();
    for (JsonObject book : data.saleBooks) {
      if (book.get("gender").getAsInt() == saleType) {
        books.add(book);
      }
    }
    books.sort(Comparator.comparingInt((JsonObject b) -> b.get("commission").getAsInt()).reversed());
    return books;
  }

  private JsonObject mission(JsonObject mission) {
    JsonObject copy = mission.deepCopy();
    copy.addProperty("finished", finishedMissions.contains(mission.get("id").getAsInt()));
    return copy;
  }

  private Object adMissions(StubServer.Request request) throws StubServer.StubError {
    AccountRoutes.current().checkUser(request);
    List<JsonObject> missions = new ArrayList<>();
    for (JsonObject mission : data.adMissions) {
      missions.add(mission(mission));
    }
    return missions;
  }

  /** Grants a mission's coins once, when its reward video (tag ad_mission_ID) was watched. */
  private Object adMissionReward(StubServer.Request request) throws StubServer.StubError {
    AccountRoutes account = AccountRoutes.current().checkUser(request);
    int id = request.intParam("id", 0);
    for (JsonObject mission : data.adMissions) {
      if (mission.get("id").getAsInt() != id) {
        continue;
      }
      if (finishedMissions.contains(id)) {
        throw new StubServer.StubError(20022, "任务已完成");
      }
      if (account.watched("ad_mission_" + id) <= 0) {
        throw new StubServer.StubError(20015, "请先观看视频");
      }
      finishedMissions.add(id);
      account.change("coins", mission.get("coins").getAsInt(), mission.get("title").getAsString());
      return mission(mission);
    }
    throw new StubServer.StubError(20013, "没有这个任务");
  }
}
