package com.lordarex.stubserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the book sources' server ({@code books.service.example}): each book is held by one
 * or more sources, each with its own chapter count (so its own latest chapter). Data:
 * stubs/data/books.json.
 */
public class BookRoutes {
  static final String HOST = "books.service.example";

  static class Chapter {
    String title;
    String content;
  }

  static class SourceEntry {
    String sourceName;
    String sourceId;
    int chapterCount;
  }

  static class Entry {
    String bookName;
    String authorName;
    String category;
    String intro;
    List<Chapter> chapters;
    List<SourceEntry> sources;
  }

  private final List<Entry> books =
      StubServer.load("books.json", new TypeToken<List<Entry>>() {}.getType());

  public static void register(StubServer server) {
    BookRoutes routes = new BookRoutes();
    server.on(HOST, "book/info", request -> routes.info(request));
    server.on(HOST, "book/chapter", request -> routes.chapter(request));
    server.on(HOST, "book/search", request -> routes.search(request));
  }

  /** A book as one source has it (the app's SourceBook). */
  private Map<String, Object> bookOf(Entry book, SourceEntry source) {
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("sourceName", source.sourceName);
    data.put("sourceId", source.sourceId);
    data.put("bookName", book.bookName);
    data.put("authorName", book.authorName);
    data.put("category", book.category);
    data.put("intro", book.intro);
    data.put("chapterCount", source.chapterCount);
    data.put("lastChapter", book.chapters.get(source.chapterCount - 1).title);
    return data;
  }

  private Object[] find(StubServer.Request request) throws StubServer.StubError {
    String name = request.param("sourceName");
    String id = request.param("sourceId");
    for (Entry book : books) {
      for (SourceEntry source : book.sources) {
        if (source.sourceName.equals(name) && source.sourceId.equals(id)) {
          return new Object[] {book, source};
        }
      }
    }
    throw new StubServer.StubError(404, "书籍不存在");
  }

  private Object info(StubServer.Request request) throws StubServer.StubError {
    Object[] found = find(request);
    return bookOf((Entry) found[0], (SourceEntry) found[1]);
  }

  private Object chapter(StubServer.Request request) throws StubServer.StubError {
    // An original (txs) book that only the original books' server holds is read from there.
    Object original = OriginalRoutes.readerChapter(request.param("sourceName"),
        request.param("sourceId"), request.intParam("chapterIndex", 0));
    if (original != null) {
      return original;
    }
    Object[] found = find(request);
    Entry book = (Entry) found[0];
    SourceEntry source = (SourceEntry) found[1];
    int index = request.intParam("chapterIndex", 0);
    if (index < 0 || index >= source.chapterCount) {
      throw new StubServer.StubError(404, "章节不存在");
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("bookName", book.bookName);
    data.put("index", index);
    data.put("title", book.chapters.get(index).title);
    data.put("content", book.chapters.get(index).content);
    data.put("chapterCount", source.chapterCount);
    return data;
  }

  /** Every source's book whose name holds the keyword, a page of 10 at a time. */
  private Object search(StubServer.Request request) {
    String keyword = request.param("bookName", "");
    int page = request.intParam("page", 0);
    List<Object> hits = new ArrayList<>();
    for (Entry book : books) {
      if (!keyword.isEmpty() && book.bookName.contains(keyword)) {
        for (SourceEntry source : book.sources) {
          hits.add(bookOf(book, source));
        }
      }
    }
    int from = Math.min(page * 10, hits.size());
    return hits.subList(from, Math.min(from + 10, hits.size()));
  }
}
