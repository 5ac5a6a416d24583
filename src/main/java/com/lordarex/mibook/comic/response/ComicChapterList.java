/*
 * Holds a comic's chapters as ComicChapter objects and exposes them through the ChapterList
 * interface.
 */
package com.lordarex.mibook.comic.response;

import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;

import java.util.ArrayList;
import java.util.List;

/** A comic's chapter list as the server sends it. */
public class ComicChapterList implements ChapterList {
  private List<ComicChapter> chapters = new ArrayList<>();

  public List<ComicChapter> getChapters() {
    return chapters;
  }

  @Override
  public int getCount() {
    // A null list counts as empty.
    return chapters == null ? 0 : chapters.size();
  }

  @Override
  public Chapter getItem(int index) {
    // Indices outside 0 to count-1 give null instead of throwing.
    return index < 0 || index >= getCount() ? null : chapters.get(index);
  }
}
