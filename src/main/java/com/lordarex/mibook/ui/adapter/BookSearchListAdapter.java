/*
 * Feeds a ListView of found books from its own copy of the rows: the constructor, setBooks and
 * addBooks all copy into an internal list, so later changes to a caller's list do not show. Rows
 * use the store item layout with the score hidden. Only the add button reacts, passing the row's
 * book to the listener, and the row at selectedIndex is drawn selected.
 */
package com.lordarex.mibook.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordarex.libmars.utils.ImageLoader;
import com.lordarex.mibook.R;
import com.lordarex.mibook.lib.model.data.abs.Book;

import java.util.ArrayList;
import java.util.List;

/** The books a search found (ListView); each row's add button is handed to the listener. */
public class BookSearchListAdapter extends BaseAdapter {
  /** The add button of a row. */
  public interface OnBookClickListener {
    void onBookClick(Book book);
  }

  private final Activity activity;
  private final List<Book> books = new ArrayList<>();
  private OnBookClickListener onBookClickListener;
  /**
   * -1 matches no position, so no row is selected until setSelectedIndex is called.
   */
  private int selectedIndex = -1;

  public BookSearchListAdapter(Activity activity, List books) {
    this.activity = activity;
    this.books.addAll(books);
  }

  public void setOnBookClickListener(OnBookClickListener listener) {
    onBookClickListener = listener;
  }

  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  /** Replaces the rows. */
  public void setBooks(List books) {
    // Neither this nor addBooks notifies the list; the caller must call notifyDataSetChanged to
    // redraw.
    this.books.clear();
    this.books.addAll(books);
  }

  /** Appends a page to the rows. */
  public void addBooks(List books) {
    this.books.addAll(books);
  }

  @Override
  public int getCount() {
    return books.size();
  }

  @Override
  public Object getItem(int position) {
    return books.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = activity.getLayoutInflater().inflate(R.layout.bs_book_store_item, parent, false);
    }
    final Book book = books.get(position);
    ((TextView) convertView.findViewById(R.id.bs_list_book_name)).setText(book.getBookName());
    ((TextView) convertView.findViewById(R.id.bs_list_author_name)).setText(book.getAuthor());
    ((TextView) convertView.findViewById(R.id.bs_list_short_content)).setText(book.getShortIntro());
    ((TextView) convertView.findViewById(R.id.bs_list_book_mark)).setText(book.getCategory());
    convertView.findViewById(R.id.bs_list_score).setVisibility(View.GONE);
    ImageLoader.loadImage(activity, book.getCover(),
        (ImageView) convertView.findViewById(R.id.bs_list_cover));
    View add = convertView.findViewById(R.id.bs_list_add);
    add.setVisibility(View.VISIBLE);
    // Set in every getView because a recycled row would otherwise pass on a previous book; with no
    // listener the tap does nothing.
    add.setOnClickListener(v -> {
      if (onBookClickListener != null) {
        onBookClickListener.onBookClick(book);
      }
    });
    // Set in both directions so a recycled row does not keep an old selection.
    convertView.setSelected(position == selectedIndex);
    return convertView;
  }
}
