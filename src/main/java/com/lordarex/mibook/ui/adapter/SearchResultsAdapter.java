/*
 * Shows book results in rows over a list shared with the caller, with more results appended
 * through addResults. It tracks one selected position, painted in the theme colour. When a click
 * listener is set, each row's add button passes that row's book to it; otherwise the button is
 * hidden. getSelectedBook resolves the selection and falls back to the first result.
 */
package com.lordarex.mibook.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.lib.model.data.abs.Book;

import java.util.List;

/**
 * Books found in the sources: name, source and latest chapter; one row highlighted (the current
 * source) or selected (the chosen result).
 */
public class SearchResultsAdapter extends BaseAdapter {
  /** Told when a result is selected. */
  public interface OnBookClickListener {
    void onBookSelected(Book book);
  }

  private final Activity activity;
  /**
   * This is the caller's list itself, not a copy, so addResults and outside changes to it show up
   * in the same rows.
   */
  private final List<Book> books;
  /**
   * -1 means nothing is chosen. selectItem stores any value without redrawing, so the highlight
   * appears on the next bind.
   */
  private int selected = -1;
  private OnBookClickListener listener;

  public SearchResultsAdapter(Activity activity, List<Book> books) {
    this.activity = activity;
    this.books = books;
  }

  public void setOnBookClickListener(OnBookClickListener listener) {
    this.listener = listener;
  }

  public void selectItem(int position) {
    selected = position;
  }

  /** The tapped result; the first one until a row is tapped. */
  public Book getSelectedBook() {
    // An out-of-range selection counts as no selection: with 3 books and selected at 5, the first
    // book is returned; with no books, the result is null.
    return selected >= 0 && selected < books.size() ? books.get(selected)
        : books.isEmpty() ? null : books.get(0);
  }

  public void addResults(List<Book> more) {
    books.addAll(more);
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
    View view = convertView != null ? convertView
        : activity.getLayoutInflater().inflate(R.layout.search_results_item, parent, false);
    final Book book = books.get(position);
    ((TextView) view.findViewById(R.id.sr_book_name)).setText(book.getBookName());
    ((TextView) view.findViewById(R.id.sr_book_source)).setText(
        TextUtils.isEmpty(book.getSourceName()) ? "" : book.getSourceName());
    ((TextView) view.findViewById(R.id.sr_last_chapter)).setText(
        TextUtils.isEmpty(book.getLastChapter()) ? "" : book.getLastChapter());
    View add = view.findViewById(R.id.sr_add);
    add.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    // The click action is bound on every bind with this position's final book, so a recycled row
    // never reports the book it showed before.
    add.setOnClickListener(v -> listener.onBookSelected(book));
    // Sets the background on every bind so that a recycled row which was highlighted goes back to
    // transparent.
    view.setBackgroundResource(position == selected ? R.color.theme_default : R.color.transparent);
    return view;
  }
}
