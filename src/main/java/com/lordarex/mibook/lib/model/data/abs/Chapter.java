package com.lordarex.mibook.lib.model.data.abs;

/** One chapter of a book. */
public abstract class Chapter {
  public abstract boolean isVipChapter();

  public abstract String getSrcLink();

  public abstract void setSrcLink(String srcLink);

  public abstract String getTitle();

  public abstract boolean isFree();
}
