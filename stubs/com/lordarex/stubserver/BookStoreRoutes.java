package com.lordarex.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stand-in for the book-mall server's store paths: the free types with their categories, and
 * the book lists (rank, finished, new, one category's books), filtered, sorted and paged from
 * stubs/data/bookstore.json.
 */
public class BookStoreRoutes {
  static final String HOST = "bookmall.service.example";
  static final int PAGE_SIZE = 10;

  /** The data file: free types and books. */
  static class Data {
    List<FreeType> freeTypes;
    List<Book> books;
  }

  static class FreeType {
    int freeType;
    String name;
    List<Map<String, Object>> categoryList;
  }

  static class Book {
    String bookId;
    String bookName;
    String authorName;
    int freeType;
    int categoryId;
    String categoryName;
    String intro;
    boolean finished;
    int weekScore;
    int monthScore;
    int totalScore;
    int recommendScore;
    String publishDate;
    String finishDate;
  }

  private final Data data = StubServer.load("bookstore.json", Data.class);

  public static void register(StubServer server) {
    BookStoreRoutes routes = new BookStoreRoutes();
    server.on(HOST, "yw/free_types", request -> Map.of("freeTypeList", routes.data.freeTypes));
    server.on(HOST, "yw/books", routes::books);
  }

  private Object books(StubServer.Request request) throws StubServer.StubError {
    Integer btype = integer(request, "btype");
    int rtype = request.intParam("rtype", 0);
    int order = request.intParam("order", 0);
    int ctype = request.intParam("ctype", 0);
    Integer freeType = integer(request, "freeType");
    Integer categoryId = integer(request, "categoryId");
    int page = request.intParam("page", 0);
    if (page < 0) {
      throw new StubServer.StubError(1, "页码错误");
    }
    List<Book> books = new ArrayList<>(data.books);
    Comparator<Book> sort;
    if (btype == null) {
      if (freeType == null || categoryId == null) {
        throw new StubServer.StubError(1, "缺少分类");
      }
      sort = Comparator.comparingInt(b -> -b.totalScore);
    } else if (btype == 200) {
      if (rtype < 0 || rtype > 2) {
        throw new StubServer.StubError(1, "未知的榜单");
      }
      sort = Comparator.comparingInt(b -> -(rtype == 0 ? b.weekScore : rtype == 1 ? b.monthScore : b.totalScore));
    } else if (btype == 202) {
      books.removeIf(b -> !b.finished);
      sort = order == 1 ? Comparator.comparing((Book b) -> b.finishDate).reversed()
          : Comparator.comparingInt(b -> -b.recommendScore);
    } else if (btype == 203) {
      sort = Comparator.comparing((Book b) -> b.publishDate).reversed();
    } else {
      throw new StubServer.StubError(1, "未知的书单类型：" + btype);
    }
    if (freeType != null) {
      books.removeIf(b -> b.freeType != freeType);
    }
    if (categoryId != null) {
      books.removeIf(b -> b.categoryId != categoryId);
    }
    if (ctype != 0) {
      books.removeIf(b -> b.freeType != ctype);
    }
    List<Book> pageBooks = books.stream().sorted(sort).skip((long) page * PAGE_SIZE).limit(PAGE_SIZE)
        .collect(Collectors.toList());
    return Map.of("bookList", pageBooks);
  }

  private static Integer integer(StubServer.Request request, String name) {
    String value = request.param(name);
    return value == null || value.isEmpty() ? null : Integer.valueOf(value);
  }
}
