/*
 * Base for one book's chapter storage: a subclass is bound to a source id when it is built and
 * implements loading and saving the chapter list and the per-chapter cache check.
 */
package com.lordarex.mibook.lib.model.storage;

import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;

/** Keeps one book's chapter list and the chapters' content on the device. */
public abstract class ChapterStorage {
  /**
   * Fixed for the object's lifetime, so one instance serves one book only.
   */
  protected final String sourceId;

  protected ChapterStorage(String sourceId) {
    this.sourceId = sourceId;
  }

  /** The stored chapter list (empty when nothing is stored). */
  public abstract ChapterList loadChapterList();

  /** Replaces the stored chapter list with {@code chapterList}. */
  public abstract void saveChapterList(ChapterList chapterList);

  /** Whether the chapter's content is stored. */
  public abstract boolean isCached(Chapter chapter);
}
