/*
 * Holds one page of chapters; the getter returns the stored list itself, or null when it was never
 * filled.
 */
package com.lordarex.mibook.lib.original.response;

import java.util.List;

/** A page of an original book's chapters. */
public class CPORBookChaptersList {
  private List<CPORChapter> orChapterList;

  public List<CPORChapter> getOrChapterList() {
    return orChapterList;
  }
}
