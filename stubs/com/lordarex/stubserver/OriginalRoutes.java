package com.lordarex.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the original (txs) books server (original.bookapp.example): the books list and
 * each book's detail and chapters, paged. Data: stubs/data/original.json.
 */
public class OriginalRoutes {
  public static final String HOST = "original.bookapp.example";
  static final int BOOKS_PER_PAGE = 10;
  static final int CHAPTERS_PER_PAGE = 2;

  /** stubs/data/original.json. */
  static class Data {
    List<Map<String, Object>> books;
    Map<String, List<Map<String, Object>>> chapters;
    List<Map<String, Object>> comments;
  }

  private static OriginalRoutes current;

  final Data data;

  private OriginalRoutes() {
    data = StubServer.load("original.json", Data.class);
  }

  public static OriginalRoutes register(StubServer server) {
    OriginalRoutes routes = new OriginalRoutes();
    current = routes;
    server.on(HOST, "book_list", request -> routes.bookList(request.intParam("page", 0)));
    server.on(HOST, "book_detail", request -> routes.book(request.param("bookId")));
    server.on(HOST, "book_chapters", request -> routes.chapters(request.param("bookId"),
        request.intParam("page", 0)));
    CommentRoutes.register(server, routes.data.comments);
    return routes;
  }

  private Object bookList(int page) {
    Map<String, Object> answer = new HashMap<>();
    answer.put("bookList", page(data.books, page, BOOKS_PER_PAGE));
    return answer;
  }

  private Map<String, Object> book(String bookId) throws StubServer.StubError {
    for (Map<String, Object> book : data.books) {
      if (book.get("bookId").equals(bookId)) {
        return book;
      }
    }
    throw new StubServer.StubError(1001, "书籍不存在");
  }

  private Object chapters(String bookId, int page) throws StubServer.StubError {
    book(bookId);
    List<Map<String, Object>> all = data.chapters.getOrDefault(bookId, Collections.emptyList());
    Map<String, Object> answer = new HashMap<>();
    answer.put("orChapterList", page(all, page, CHAPTERS_PER_PAGE));
    return answer;
  }

  /**
   * Chapter {@code index} of original book {@code bookId} as the reader asks the book sources for
   * it (BookRoutes' book/chapter answer), or null when {@code sourceName} is not txs or the book
   * is not one of these.
   */
  static Object readerChapter(String sourceName, String bookId, int index) throws StubServer.StubError {
    if (current == null || !"txs".equals(sourceName) || !current.data.chapters.containsKey(bookId)) {
      return null;
    }
    List<Map<String, Object>> all = current.data.chapters.get(bookId);
    if (index < 0 || index >= all.size()) {
      throw new StubServer.StubError(404, "章节不存在");
    }
    Map<String, Object> answer = new HashMap<>(all.get(index));
    answer.put("bookName", current.book(bookId).get("bookName"));
    answer.put("index", index);
    answer.put("chapterCount", all.size());
    return answer;
  }

  private static <T> List<T> page(List<T> all, int page, int size) {
    int from = Math.max(0, page) * size;
    return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
  }
}
