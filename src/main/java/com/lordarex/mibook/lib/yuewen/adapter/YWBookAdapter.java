/*
 * Builds a growing list of store books: each page passed to addBooks is appended and the list
 * redrawn, and every row uses Android's two-line item layout. The adapter owns its list, so the
 * books of each page are copied in and the caller's list is not kept.
 */
package com.lordarex.mibook.lib.yuewen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.lib.yuewen.response.YWBook;

import java.util.ArrayList;
import java.util.List;

/** Rows of a book-store list: title and author, then category, state and intro. */
public class YWBookAdapter extends BaseAdapter {
  private final Context context;
  private final List<YWBook> books = new ArrayList<>();

  public YWBookAdapter(Context context) {
    this.context = context;
  }

  public void addBooks(List<YWBook> more) {
    books.addAll(more);
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return books.size();
  }

  @Override
  public YWBook getItem(int position) {
    return books.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView != null ? convertView
        : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
    // The first line is "name · author"; the second picks the finished or ongoing string resource
    // from isFinished and sets it between the category and the intro.
    YWBook book = getItem(position);
    ((TextView) view.findViewById(android.R.id.text1))
        .setText(book.getBookName() + " · " + book.getAuthorName());
    ((TextView) view.findViewById(android.R.id.text2)).setText(book.getCategoryName() + " · "
        + context.getString(book.isFinished() ? R.string.yw_book_finished : R.string.yw_book_ongoing)
        + " · " + book.getIntro());
    return view;
  }
}
