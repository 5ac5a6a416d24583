package com.lordarex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad services of the web ad banner: the page-ads configuration (at the code's
 * placeholder addresses), which hands out its ads in turn, and the SNMI native-ad server
 * ({@code api.snmi.cn}), which checks the app and the request's token, builds a plain ad of the
 * requested size for the slot, and counts the exposure and click reports.
 */
public class AdsRoutes {
  private final List<JsonObject> pageAds;
  private final Map<String, String> smApps;
  private final Map<String, Integer> reports = new HashMap<>();
  private int served;

  private AdsRoutes() {
    Map<String, JsonElement> data = StubServer.load("ads.json", new TypeToken<Map<String, JsonElement>>() { }.getType());
    pageAds = StubServer.GSON.fromJson(data.get("pageAds"), new TypeToken<List<JsonObject>>() { }.getType());
    smApps = StubServer.GSON.fromJson(data.get("smApps"), new TypeToken<Map<String, String>>() { }.getType());
  }

  public static void register(StubServer server) {
    AdsRoutes routes = new AdsRoutes();
    server.on("203.0.113.10", "testredpaper/dv/get_webpage_ads.do", request -> routes.nextPageAd());
    server.on("api.adserver.example", "redpaper/dv/get_webpage_ads.do", request -> routes.nextPageAd());
    server.on("api.snmi.cn", "v10/getad", routes::nativeAds);
    server.on("api.snmi.cn", "v10/report", request -> routes.report(request.param("e") + " " + request.param("lid")));
    server.on("203.0.113.10", "ads/report", request -> routes.report(request.param("event") + " " + request.param("ad")));
  }

  private synchronized Object nextPageAd() {
    return pageAds.get(served++ % pageAds.size());
  }

  private synchronized Object report(String key) {
    reports.merge(key, 1, Integer::sum);
    return Collections.singletonMap("count", reports.get(key));
  }

  private Object nativeAds(StubServer.Request request) throws StubServer.StubError {
    JsonObject post = request.json();
    if (!post.has("appid") || !post.has("token")) {
      throw new StubServer.StubError(40000, "请求体为空");
    }
    String appId = post.get("appid").getAsString();
    String key = smApps.get(appId);
    if (key == null) {
      throw new StubServer.StubError(40100, "应用未注册：" + appId);
    }
    String lid = post.has("lid") ? post.get("lid").getAsString() : "null";
    String time = post.get("time").getAsString();
    if (!md5(appId + key + lid + time).equals(post.get("token").getAsString())) {
      throw new StubServer.StubError(40101, "签名错误");
    }
    int width = post.has("width") ? post.get("width").getAsInt() : 0;
    int height = post.has("height") ? post.get("height").getAsInt() : 0;
    if (width <= 0 || height <= 0) {
      throw new StubServer.StubError(40102, "广告尺寸无效");
    }
    String base = "http://api.snmi.cn/";
    Map<String, Object> ad = new HashMap<>();
    ad.put("src", base + "creative/" + appId + "/" + lid + "_" + width + "x" + height + ".png");
    ad.put("link", base + "landing/" + lid + "?app=" + appId);
    ad.put("imp", Collections.singletonList(base + "v10/report?e=imp&lid=" + lid));
    ad.put("clk", Collections.singletonList(base + "v10/report?e=clk&lid=" + lid));
    List<Object> ads = new ArrayList<>();
    ads.add(ad);
    return Collections.singletonMap("ads", ads);
  }

  private static String md5(String text) {
    try {
      StringBuilder hex = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
        hex.append(String.format("%02x", b));
      }
      return hex.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
