package com.lordarex.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the search server: keyword search over the book store's books
 * (stubs/data/bookstore.json; title and author, paging), suggestions by prefix, hot words (the
 * most searched of the latest searches), the search rank (all searches counted, starting from
 * those in stubs/data/search.json) and the recommended book shown above the results.
 */
public class SearchRoutes {
  /** The searches made before this server started. */
  static class Data {
    Map<String, Integer> searches;
  }

  /** The book store's data: its books. */
  static class Store {
    List<JsonObject> books;
  }

  private static final int RECENT = 50;
  private static final int HOT_PAGE = 6;
  private static final int RANK_PAGE = 10;

  private final List<JsonObject> books;
  private final Map<String, Integer> counts = new LinkedHashMap<>();
  private final LinkedList<String> recent = new LinkedList<>();

  SearchRoutes(Data data, Store store) {
    books = new ArrayList<>();
    for (JsonObject entry : store.books) {
      JsonObject book = new JsonObject();
      book.addProperty("sourceName", "yw");
      book.add("sourceId", entry.get("bookId"));
      book.add("bookName", entry.get("bookName"));
      book.add("authorName", entry.get("authorName"));
      book.add("category", entry.get("categoryName"));
      book.add("intro", entry.get("intro"));
      books.add(book);
    }
    for (Map.Entry<String, Integer> e : data.searches.entrySet()) {
      counts.put(e.getKey(), e.getValue());
      for (int i = 0; i < e.getValue() && recent.size() < RECENT; i++) {
        recent.add(e.getKey());
      }
    }
  }

  public static void register(StubServer server) {
    SearchRoutes routes = new SearchRoutes(StubServer.load("search.json", Data.class),
        StubServer.load("bookstore.json", Store.class));
    server.on("*", "search/books", routes::books);
    server.on("*", "search/info", routes::info);
    server.on("*", "search/hotwords", routes::hotWords);
    server.on("*", "search/rank", routes::rank);
    server.on("*", "search/recommend", routes::recommend);
  }

  private static String keyword(StubServer.Request request) throws StubServer.StubError {
    String keyword = request.param("keywords", "").trim();
    if (keyword.isEmpty()) {
      throw new StubServer.StubError(1, "搜索关键字不能为空");
    }
    return keyword;
  }

  /**
   * Books whose title or author contains the keyword ({@code mode=1}: starts with it, a
   * suggestion, not counted as a search), page {@code page} of {@code pageSize}.
   */
  private synchronized Object books(StubServer.Request request) throws StubServer.StubError {
    String keyword = keyword(request);
    boolean suggest = request.intParam("mode", 0) == 1;
    int page = request.intParam("page", 0);
    int size = request.intParam("pageSize", 10);
    if (!suggest && page == 0) {
      counts.merge(keyword, 1, Integer::sum);
      recent.addFirst(keyword);
      if (recent.size() > RECENT) {
        recent.removeLast();
      }
    }
    List<JsonObject> found = new ArrayList<>();
    for (JsonObject book : books) {
      String title = book.get("bookName").getAsString();
      String author = book.get("authorName").getAsString();
      if (suggest ? title.startsWith(keyword) || author.startsWith(keyword)
          : title.contains(keyword) || author.contains(keyword)) {
        found.add(book);
      }
    }
    return found.subList(Math.min(found.size(), page * size), Math.min(found.size(), (page + 1) * size));
  }

  /** One book by its source name and id. */
  private Object info(StubServer.Request request) throws StubServer.StubError {
    for (JsonObject book : books) {
      if (book.get("sourceName").getAsString().equals(request.param("sourceName"))
          && book.get("sourceId").getAsString().equals(request.param("sourceId"))) {
        return book;
      }
    }
    throw new StubServer.StubError(404, "书籍不存在");
  }

  private static List<Map.Entry<String, Integer>> ranked(Map<String, Integer> counts) {
    List<Map.Entry<String, Integer>> list = new ArrayList<>(counts.entrySet());
    list.sort((a, b) -> b.getValue() - a.getValue());
    return list;
  }

  /** The most searched keywords of the latest searches, page {@code page} (wraps round). */
  private synchronized Object hotWords(StubServer.Request request) {
    Map<String, Integer> latest = new LinkedHashMap<>();
    for (String keyword : recent) {
      latest.merge(keyword, 1, Integer::sum);
    }
    List<Map.Entry<String, Integer>> list = ranked(latest);
    List<String> words = new ArrayList<>();
    int pages = Math.max(1, (list.size() + HOT_PAGE - 1) / HOT_PAGE);
    int from = request.intParam("page", 0) % pages * HOT_PAGE;
    for (int i = from; i < Math.min(list.size(), from + HOT_PAGE); i++) {
      words.add(list.get(i).getKey());
    }
    return words;
  }

  /** Every keyword ever searched, by search count, page {@code page}. */
  private synchronized Object rank(StubServer.Request request) {
    List<Map.Entry<String, Integer>> list = ranked(counts);
    int page = request.intParam("page", 0);
    List<JsonObject> ranks = new ArrayList<>();
    for (int i = page * RANK_PAGE; i < Math.min(list.size(), (page + 1) * RANK_PAGE); i++) {
      JsonObject rank = new JsonObject();
      rank.addProperty("keyword", list.get(i).getKey());
      rank.addProperty("count", list.get(i).getValue());
      rank.addProperty("rank", i + 1);
      ranks.add(rank);
    }
    JsonObject answer = new JsonObject();
    answer.add("searchRanks", StubServer.GSON.toJsonTree(ranks));
    return answer;
  }

  /**
   * The recommended book for a keyword: of the books in the category of the first match, the most
   * searched one that the keyword does not match; none when there is none.
   */
  private synchronized Object recommend(StubServer.Request request) throws StubServer.StubError {
    String keyword = keyword(request);
    String category = null;
    for (JsonObject book : books) {
      if (book.get("bookName").getAsString().contains(keyword)
          || book.get("authorName").getAsString().contains(keyword)) {
        category = book.get("category").getAsString();
        break;
      }
    }
    JsonObject best = null;
    for (JsonObject book : books) {
      String title = book.get("bookName").getAsString();
      if (book.get("category").getAsString().equals(category) && !title.contains(keyword)
          && !book.get("authorName").getAsString().contains(keyword)
          && (best == null || counts.getOrDefault(title, 0)
          > counts.getOrDefault(best.get("bookName").getAsString(), 0))) {
        best = book;
      }
    }
    if (best == null) {
      return null;
    }
    JsonObject task = new JsonObject();
    task.addProperty("coverView", true);
    task.addProperty("title", best.get("bookName").getAsString());
    task.addProperty("author", best.get("authorName").getAsString());
    task.addProperty("desc", best.get("intro").getAsString());
    task.addProperty("appType", "book");
    return task;
  }
}
