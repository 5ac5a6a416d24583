/*
 * Holds one page of ORBook entries; the getter returns the stored list itself, or null when it was
 * never filled.
 */
package com.lordarex.mibook.lib.original.response;

import com.lordarex.mibook.lib.original.data.ORBook;

import java.util.List;

/** A page of original books. */
public class CPORBooksList {
  private List<ORBook> bookList;

  public List<ORBook> getBookList() {
    return bookList;
  }
}
