/*
 * Public fields with no behaviour; nothing checks index against chapterCount.
 */
package com.lordarex.mibook.lib.model.data;

/**
 * One chapter of a book in one source, with the number of chapters that source has.
 */
public class ChapterText {
  public String bookName;
  public int index;
  public String title;
  public String content;
  public int chapterCount;
}
