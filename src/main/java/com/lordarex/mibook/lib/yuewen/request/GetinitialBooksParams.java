/*
 * Describes the GET request for the book_mall/initial_books method, sending the ctype and newUser
 * fields as query parameters.
 */
package com.lordarex.mibook.lib.yuewen.request;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.mibook.lib.account.request.TYHttpGetParams;

public class GetinitialBooksParams extends TYHttpGetParams {

  @GetParam
  private Integer ctype;

  @GetParam
  private Boolean newUser;

  /**
   * An unset ctype reads as 0, while getNewUser returns null when unset.
   */
  public int getCtype() {
    return ctype == null ? 0 : ctype;
  }

  public Boolean getNewUser() {
    return newUser;
  }

  public void setCtype(Integer ctype) {
    this.ctype = ctype;
  }

  public void setNewUser(Boolean newUser) {
    this.newUser = newUser;
  }

  @Override
  public String getRequestMethod() {
    return "book_mall/initial_books";
  }
}
