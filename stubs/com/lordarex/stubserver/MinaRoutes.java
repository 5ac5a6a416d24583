package com.lordarex.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app-wall server (appwall.bookapp.example): the WeChat mini-program tasks
 * offered to an app version. Data: stubs/data/mina.json. The state lives in this instance.
 */
public class MinaRoutes {
  public static final String HOST = "appwall.bookapp.example";

  private static MinaRoutes current;

  private final List<JsonObject> tasks;

  private MinaRoutes() {
    tasks = StubServer.load("mina.json", new TypeToken<List<JsonObject>>() {}.getType());
  }

  /** The routes of the server started last. */
  public static MinaRoutes current() {
    return current;
  }

  public static MinaRoutes register(StubServer server) {
    MinaRoutes routes = new MinaRoutes();
    current = routes;
    server.on(HOST, "mina/list", routes::minaList);
    return routes;
  }

  /** Keeps only the tasks of {@code status} (a test's own call). */
  public void keepStatus(int status) {
    tasks.removeIf(task -> task.get("status").getAsInt() != status);
  }

  /** The tasks whose minimum version the request's version reaches. */
  private Object minaList(StubServer.Request request) throws StubServer.StubError {
    String version = request.param("versionCode");
    if (version == null) {
      throw new StubServer.StubError(1001, "缺少版本号");
    }
    int versionCode = Integer.parseInt(version);
    List<JsonObject> offered = new ArrayList<>();
    for (JsonObject task : tasks) {
      if (versionCode >= task.get("minVersion").getAsInt()) {
        JsonObject copy = task.deepCopy();
        copy.remove("minVersion");
        offered.add(copy);
      }
    }
    return Map.of("minaList", offered);
  }
}
