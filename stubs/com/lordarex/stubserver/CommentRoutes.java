package com.lordarex.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the book comment server (comment.bookapp.example): a book's comments (named by
 * book name and author) with their summed scores, the signed-in user's own comment, and posting
 * it (one per user and book, a new post replaces the old). The first comments come with
 * stubs/data/original.json.
 */
public class CommentRoutes {
  public static final String HOST = "comment.bookapp.example";

  private final List<Map<String, Object>> comments;

  private CommentRoutes(List<Map<String, Object>> comments) {
    this.comments = new ArrayList<>(comments);
  }

  static CommentRoutes register(StubServer server, List<Map<String, Object>> comments) {
    CommentRoutes routes = new CommentRoutes(comments);
    server.on(HOST, "comments", routes::summary);
    server.on(HOST, "my_comment", request -> routes.mine(request, signedInUid(request)));
    server.on(HOST, "post_comment", routes::post);
    return routes;
  }

  /** The uid of the request's signed-in user; refuses a request without one. */
  private static long signedInUid(StubServer.Request request) throws StubServer.StubError {
    return AccountRoutes.current().checkUser(request).data.user.get("uid").getAsLong();
  }

  private static boolean isOf(Map<String, Object> comment, StubServer.Request request) {
    return comment.get("bookName").equals(request.param("bookName"))
        && comment.get("author").equals(request.param("author"));
  }

  private static long uidOf(Map<String, Object> comment) {
    return ((Number) comment.get("uid")).longValue();
  }

  private synchronized Object summary(StubServer.Request request) {
    List<Map<String, Object>> found = new ArrayList<>();
    int scores = 0;
    for (Map<String, Object> comment : comments) {
      if (isOf(comment, request)) {
        found.add(0, comment);
        scores += ((Number) comment.get("score")).intValue();
      }
    }
    Map<String, Object> answer = new HashMap<>();
    answer.put("scores", scores);
    answer.put("nComments", found.size());
    answer.put("comments", found);
    return answer;
  }

  private synchronized Object mine(StubServer.Request request, long uid) {
    for (Map<String, Object> comment : comments) {
      if (isOf(comment, request) && uidOf(comment) == uid) {
        return comment;
      }
    }
    return null;
  }

  private synchronized Object post(StubServer.Request request) throws StubServer.StubError {
    long uid = signedInUid(request);
    int score = request.intParam("score", 0);
    String content = request.param("content", "").trim();
    if (score < 1 || score > 100) {
      throw new StubServer.StubError(3001, "评分无效");
    }
    if (content.isEmpty()) {
      throw new StubServer.StubError(3002, "评论内容不能为空");
    }
    if (request.param("bookName", "").isEmpty() || request.param("author", "").isEmpty()) {
      throw new StubServer.StubError(3003, "缺少书名或作者");
    }
    comments.removeIf(comment -> isOf(comment, request) && uidOf(comment) == uid);
    Map<String, Object> comment = new HashMap<>();
    comment.put("bookName", request.param("bookName"));
    comment.put("author", request.param("author"));
    comment.put("uid", uid);
    comment.put("nickname", "书友" + uid);
    comment.put("score", score);
    comment.put("content", content);
    comment.put("createdOn", System.currentTimeMillis());
    comments.add(comment);
    return comment;
  }
}
