package com.lordarex.mibook.lib.model.data.abs;

/** The content of one chapter. */
public abstract class ChapterContent {
  public abstract int getContentLength();

  public abstract String getTitle();

  public abstract boolean isEmpty();

  public abstract String getContent(int start, int end);

  public abstract void setSrcLink(String srcLink);
}
