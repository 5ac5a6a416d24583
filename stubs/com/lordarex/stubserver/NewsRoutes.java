package com.lordarex.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the news server (api.news.example, pages on news.bookapp.example) and the news
 * rewards of the account server: an article by id, with whether the user was rewarded for reading
 * or sharing it; each reward is granted once per article and user, checked against the article's
 * keys, and raises the stub account's balance. Data: stubs/data/news.json.
 */
public class NewsRoutes {
  public static final String HOST = "api.news.example";
  public static final String PAGE_HOST = "news.bookapp.example";

  /** stubs/data/news.json. */
  static class Data {
    Map<String, Integer> readingReward;
    Map<String, Integer> shareReward;
    List<Map<String, Object>> items;
  }

  private final Data data = StubServer.load("news.json", Data.class);
  /** "uid:newsId" of the rewards granted. */
  private final Set<String> read = new HashSet<>();
  private final Set<String> shared = new HashSet<>();

  public static void register(StubServer server) {
    NewsRoutes routes = new NewsRoutes();
    server.on(HOST, "news/item", routes::item);
    server.onRaw(PAGE_HOST, "article", routes::page);
    server.on(AccountRoutes.HOST, "finish_news_reading",
        request -> routes.reward(request, routes.read, routes.data.readingReward, "阅读"));
    server.on(AccountRoutes.HOST, "finish_news_share",
        request -> routes.reward(request, routes.shared, routes.data.shareReward, "分享"));
  }

  private Map<String, Object> find(String newsId) throws StubServer.StubError {
    for (Map<String, Object> item : data.items) {
      if (item.get("newsId").equals(newsId)) {
        return item;
      }
    }
    throw new StubServer.StubError(404, "新闻不存在");
  }

  private synchronized Object item(StubServer.Request request) throws StubServer.StubError {
    Map<String, Object> item = new HashMap<>(find(request.param("newsId")));
    String key = request.param("uid") + ":" + item.get("newsId");
    item.put("readBefore", read.contains(key));
    item.put("shareBefore", shared.contains(key));
    return item;
  }

  private StubServer.Raw page(StubServer.Request request) throws StubServer.StubError {
    Map<String, Object> item = find(request.param("id"));
    String html = "<html><head><title>" + item.get("title") + "</title></head><body><h1>"
        + item.get("title") + "</h1><p>" + item.get("summary") + "</p></body></html>";
    return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
  }

  private synchronized Object reward(StubServer.Request request, Set<String> granted,
      Map<String, Integer> reward, String what) throws StubServer.StubError {
    AccountRoutes account = AccountRoutes.current().checkUser(request);
    Map<String, Object> item = find(request.param("newsId"));
    if (!item.get("ukey").equals(request.param("ukey")) || !item.get("tkey").equals(request.param("tkey"))) {
      throw new StubServer.StubError(4002, "参数错误");
    }
    if (!granted.add(account.data.user.get("uid").getAsLong() + ":" + item.get("newsId"))) {
      throw new StubServer.StubError(4001, "该文章已领取过" + what + "奖励");
    }
    account.addTo("coins", reward.get("coins"));
    account.addTo("money", reward.get("money"));
    return reward;
  }
}
