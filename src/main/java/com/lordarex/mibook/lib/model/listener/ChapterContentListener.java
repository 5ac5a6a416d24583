/*
 * Takes three reports from a fetch of one chapter's content: whether it is loading, the content
 * received, or an error result.
 */
package com.lordarex.mibook.lib.model.listener;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;

/** Hears how fetching one chapter's content goes. */
public interface ChapterContentListener {
  void onLoading(boolean loading);

  void onContentReceived(ChapterContent content);

  void onResultError(ErrorResult errorResult);
}
