/*
 * Lists chapter titles from a chapter list and uses the cursor's row count before one is set. It
 * can flip between reading order and reversed order. Every position-to-chapter lookup goes through
 * getChapterIndex, so the item, its id and the red mark on the current chapter all follow the
 * order flag. setChapterList and setCurrentIndex redraw the list; reverseOrder also scrolls to the
 * current chapter's new row.
 */
package com.lordarex.mibook.ui.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lordarex.mibook.databinding.ReadingDirItemBinding;
import com.lordarex.mibook.lib.model.data.MiChapterList;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.Chapter;

/**
 * A book's chapter directory, in reading order or reversed; {@link #getChapterIndex} maps a list
 * position to a chapter index and back (the mapping is its own inverse).
 */
public class ChapterListAdapter extends BaseAdapter {
  private final Activity activity;
  private final Cursor cursor;
  private final Book book;
  private final ListView listView;
  /**
   * Null until setChapterList is called; while it is null, rows show empty titles even if getCount
   * takes a count from the cursor.
   */
  private MiChapterList chapterList;
  private boolean positiveOrder = true;
  /**
   * -1 means there is no current chapter, so no row is drawn red.
   */
  private int currentIndex = -1;

  /** {@code flags} and {@code markCached} are the cursor adapter's options; none applies here. */
  public ChapterListAdapter(Activity activity, Cursor cursor, int flags, Book book, ListView listView,
      boolean markCached) {
    this.activity = activity;
    this.cursor = cursor;
    this.book = book;
    this.listView = listView;
  }

  public void setChapterList(MiChapterList chapterList) {
    this.chapterList = chapterList;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return chapterList != null ? chapterList.getCount() : cursor == null ? 0 : cursor.getCount();
  }

  public int getChapterIndex(int position) {
    // In reversed order with 10 chapters, position 0 maps to index 9 and position 9 to index 0.
    // Applying the mapping twice gives back the start, which is why it also turns a chapter index
    // into its row.
    return positiveOrder ? position : getCount() - 1 - position;
  }

  public void setCurrentIndex(int currentIndex) {
    this.currentIndex = currentIndex;
    notifyDataSetChanged();
  }

  public boolean isPositiveOrder() {
    return positiveOrder;
  }

  public void reverseOrder() {
    positiveOrder = !positiveOrder;
    notifyDataSetChanged();
    // Runs after the flag flips, so the mapping uses the new order. A current index of -1 is
    // treated as 0, so with 10 chapters, reversing into descending order scrolls to row 9.
    listView.setSelection(getChapterIndex(Math.max(currentIndex, 0)));
  }

  @Override
  public Chapter getItem(int position) {
    return chapterList == null ? null : chapterList.getItem(getChapterIndex(position));
  }

  @Override
  public long getItemId(int position) {
    return getChapterIndex(position);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ReadingDirItemBinding binding = convertView == null
        ? ReadingDirItemBinding.inflate(activity.getLayoutInflater(), parent, false)
        : ReadingDirItemBinding.bind(convertView);
    Chapter chapter = getItem(position);
    binding.chapterItem.setText(chapter == null ? "" : chapter.getTitle());
    // Compares the mapped chapter index rather than the position, so the red mark stays on the
    // same chapter after reverseOrder.
    binding.chapterItem.setTextColor(getChapterIndex(position) == currentIndex ? Color.RED : Color.DKGRAY);
    return binding.getRoot();
  }
}
