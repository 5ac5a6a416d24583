package com.lordarex.mibook.lib.model.listener;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;

/** Hears how loading a book's chapter list goes. */
public interface ChapterListListener {
  void onLoading(boolean loading);

  /** How many chapters have been read so far. */
  default void onProgress(int parsed) {
  }

  void onChapterListLoaded(ChapterList chapterList);

  void onError(ErrorResult errorResult);
}
