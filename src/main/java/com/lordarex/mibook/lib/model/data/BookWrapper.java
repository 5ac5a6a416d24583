/*
 * Pairs a shelf item with its source book and with the shelf row's category and tag. The select
 * flag lives only in memory and is not written to the database.
 */
package com.lordarex.mibook.lib.model.data;

import com.lordarex.mibook.lib.model.data.abs.Book;

/**
 * A book on the shelf: its shelf item, the source book (null for a web book), category and tag.
 */
public class BookWrapper {
  public MiBook mibook;
  public Book book;
  public String category;
  public String tag;
  private boolean select;

  public BookWrapper(MiBook mibook, Book book) {
    this.mibook = mibook;
    this.book = book;
  }

  public boolean isSelect() {
    return select;
  }

  public void setSelect(boolean select) {
    this.select = select;
  }
}
