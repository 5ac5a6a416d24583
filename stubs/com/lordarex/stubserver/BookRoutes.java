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

  /** The server last started (for a test's own calls). */
  private static BookRoutes current;

  {
    // The book store's books (source yw, stubs/data/bookstore.json) are held too, so a store book
    // put on the shelf can be read and checked for updates: its one chapter so far is its intro.
    for (BookStoreRoutes.Book stored : StubServer.<BookStoreRoutes.Data>load("bookstore.json",
        BookStoreRoutes.Data.class).books) {
      Entry book = new Entry();
      book.bookName = stored.bookName;
      book.authorName = stored.authorName;
      book.category = stored.categoryName;
      book.intro = stored.intro;
      Chapter chapter = new Chapter();
      chapter.title = "第1章";
      chapter.content = stored.intro;
      book.chapters = new ArrayList<>(List.of(chapter));
      SourceEntry source = new SourceEntry();
      source.sourceName = "yw";
      source.sourceId = stored.bookId;
      source.chapterCount = 1;
      book.sources = List.of(source);
      books.add(book);
    }
  }

  public static BookRoutes current() {
    return current;
  }

  /**
   * A test's own call: the source {@code sourceName:sourceId} publishes its next chapter (the
   * given one when it already has all the book's chapters), which becomes its latest.
   */
  public synchronized void publishChapter(String sourceName, String sourceId, String title,
      String content) throws StubServer.StubError {
    Object[] found = find(sourceName, sourceId);
    Entry book = (Entry) found[0];
    SourceEntry source = (SourceEntry) found[1];
    if (source.chapterCount == book.chapters.size()) {
      Chapter chapter = new Chapter();
      chapter.title = title;
      chapter.content = content;
      book.chapters.add(chapter);
    }
    source.chapterCount++;
  }

  public static void register(StubServer server) {
    BookRoutes routes = new BookRoutes();
    current = routes;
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
    return find(request.param("sourceName"), request.param("sourceId"));
  }

  private Object[] find(String name, String id) throws StubServer.StubError {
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
