/*
 * Read-only holder of a chapter's title and text; no member here assigns them, so unset fields
 * read as null.
 */
package com.lordarex.mibook.lib.original.response;

/** One chapter of an original book: its title and text. */
public class CPORChapter {
  private String title;
  private String content;

  public String getTitle() {
    return title;
  }

  public String getContent() {
    return content;
  }
}
