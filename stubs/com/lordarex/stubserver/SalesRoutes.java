package com.lordarex.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the account server's sales ranking: the books that earned the most commission per
 * channel. Data: stubs/data/sales.json.
 */
public class SalesRoutes {
  private final Data data;

  /** stubs/data/sales.json. */
  static class Data {
    List<JsonObject> saleBooks;
  }

  private SalesRoutes() {
    data = StubServer.load("sales.json", Data.class);
  }

  public static SalesRoutes register(StubServer server) {
    SalesRoutes routes = new SalesRoutes();
    String host = AccountRoutes.HOST;
    server.on(host, "sale_rank", routes::saleRank);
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
}
