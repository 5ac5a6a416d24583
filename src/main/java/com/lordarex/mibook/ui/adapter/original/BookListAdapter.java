/*
 * Shows books in rows of name, author with category, and a short intro. It works over its own copy
 * of the given list, to which addBooks appends more.
 */
package com.lordarex.mibook.ui.adapter.original;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordarex.libmars.activity.MarsActivity;
import com.lordarex.mibook.R;
import com.lordarex.mibook.lib.original.data.ORBook;

import java.util.ArrayList;
import java.util.List;

/** Rows of original books: name, author and category, and the short intro. */
public class BookListAdapter extends BaseAdapter {
  private final MarsActivity activity;
  private final List<ORBook> books;

  public BookListAdapter(MarsActivity activity, List<ORBook> books) {
    this.activity = activity;
    // Copies the list, so later changes to the caller's list do not change the rows. Only addBooks
    // grows it, and that method does not redraw by itself.
    this.books = new ArrayList<>(books);
  }

  public ORBook getBook(int position) {
    return books.get(position);
  }

  public void addBooks(List<ORBook> more) {
    books.addAll(more);
  }

  @Override
  public int getCount() {
    return books.size();
  }

  @Override
  public Object getItem(int position) {
    return getBook(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView != null ? convertView
        : activity.getLayoutInflater().inflate(R.layout.orbook_list_item, parent, false);
    ORBook book = getBook(position);
    ((TextView) view.findViewById(R.id.orbook_item_name)).setText(book.getBookName());
    ((TextView) view.findViewById(R.id.orbook_item_author))
        .setText(book.getAuthor() + " · " + book.getCategory());
    ((TextView) view.findViewById(R.id.orbook_item_intro)).setText(book.getShortIntro());
    return view;
  }
}
