/*
 * Lists suggestions for one typed keyword, fixed at construction. A book whose name starts with
 * the keyword is shown as book plus author, and any other book as an author suggestion. The list
 * is the caller's, kept by reference, and holds Book objects although it is typed raw.
 */
package com.lordarex.mibook.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.lib.model.data.abs.Book;

import java.util.List;

/** The suggestions for typed text: books by title, and authors (a row naming the author). */
public class BookSuggestAdapter extends BaseAdapter {
  private final Activity activity;
  private final List books;
  private final String keyword;
  private int selectedIndex = -1;

  public BookSuggestAdapter(Activity activity, List books, String keyword) {
    this.activity = activity;
    this.books = books;
    this.keyword = keyword;
  }

  public String getKeyword() {
    return keyword;
  }

  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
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
      convertView = activity.getLayoutInflater().inflate(R.layout.book_suggest_item, parent, false);
    }
    Book book = (Book) books.get(position);
    TextView text = convertView.findViewById(R.id.suggest_text);
    // The prefix test decides the kind of row: for the keyword "Three", "Three Body" gets the book
    // string, while "The Three" gets only the author string.
    if (book.getBookName().startsWith(keyword)) {
      text.setText(activity.getString(R.string.suggest_book, book.getBookName(), book.getAuthor()));
    } else {
      text.setText(activity.getString(R.string.suggest_author, book.getAuthor()));
    }
    // Reset on every bind so a recycled row does not carry an old highlight.
    convertView.setSelected(position == selectedIndex);
    return convertView;
  }
}
