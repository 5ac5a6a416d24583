package com.lordarex.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the account server's sales ranking and ad-coin missions: the books that earned
 * the most commission per channel, and the ad missions whose coins are granted once their reward
 * video was reported watched. Data: stubs/data/sales.json; the state lives in this instance, the
 * balances in AccountRoutes.
 */
public class SalesRoutes {
  private final Data data;
  private final Set<Integer> finishedMissions = new HashSet<>();

  /** stubs/data/sales.json. */
  static class Data {
    List<JsonObject> saleBooks;
    List<JsonObject> adMissions;
  }

  private SalesRoutes() {
    data = StubServer.load("sales.json", Data.class);
  }

  public static SalesRoutes register(StubServer server) {
    SalesRoutes routes = new SalesRoutes();
    String host = AccountRoutes.HOST;
    server.on(host, "sale_rank", routes::saleRank);
    server.on(host, "ad_missions", routes::adMissions);
    server.on(host, "ad_mission_reward", routes::adMissionReward);
    return routes;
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
