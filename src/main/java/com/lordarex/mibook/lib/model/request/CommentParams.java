/*
 * Builds a GET to the comment server whose method name the caller chooses; setBook identifies the
 * book by name and author. The signed-in user's uid and token are read once, when the object is
 * built. A sign-in or sign-out afterwards therefore does not change a request already built.
 */
package com.lordarex.mibook.lib.model.request;

import com.lordarex.libcomm.http.requests.BaseUrlProvider;
import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.mibook.lib.account.MiUser;
import com.lordarex.mibook.lib.account.MiUserManager;

/**
 * A request of the comment server about one book (named by name and author); it carries the
 * signed-in user's uid and token when there is one.
 */
public class CommentParams extends HttpGetParams {
  private final String method;

  @GetParam
  private String bookName;

  @GetParam
  private String author;

  @GetParam
  private Long uid;

  @GetParam
  private String token;

  public CommentParams(String method) {
    // The base address comes from an anonymous provider instead of a shared provider class.
    super(new BaseUrlProvider() {
      @Override
      public String getBaseUrl() {
        return "https://comment.bookapp.example/";
      }
    });
    this.method = method;
    MiUser user = MiUserManager.getInstance().getUser();
    // With no signed-in user, uid and token stay null.
    if (user != null) {
      uid = user.getUid();
      token = user.getToken();
    }
  }

  @Override
  public String getRequestMethod() {
    return method;
  }

  public void setBook(String bookName, String author) {
    this.bookName = bookName;
    this.author = author;
  }
}
