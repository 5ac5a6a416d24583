package com.lordarex.mibook.lib.model.data.abs;

/** A book's chapters in reading order. */
public interface ChapterList {
  int getCount();

  Chapter getItem(int index);
}
