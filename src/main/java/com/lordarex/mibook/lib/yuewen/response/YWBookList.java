/*
 * Wraps one page's books in a single list, which stays null until assigned.
 */
package com.lordarex.mibook.lib.yuewen.response;

import java.util.List;

/** One page of a book-store list. */
public class YWBookList {
  private List<YWBook> bookList;

  public List<YWBook> getBookList() {
    return bookList;
  }
}
