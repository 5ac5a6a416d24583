/*
 * Searches the book manager by author name and lists only the results whose author matches
 * exactly. The callback builds a BookSearchListAdapter over the filtered list. An item tap opens
 * that book through BookOpener, while the adapter's book-click listener adds the book to the
 * bookrack. The empty view shows when nothing matches, and it shows the error text when the search
 * fails.
 */
package com.lordarex.mibook.activity.book;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.AppConstants;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.activity.BackableActivity;
import com.lordarex.mibook.lib.model.callback.SearchBooksCallback;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.ui.adapter.BookSearchListAdapter;
import com.lordarex.mibook.utils.BookOpener;

import java.util.ArrayList;
import java.util.List;

/** The books of the author named by the {@code intent_author} extra; a tap opens one. */
public class LoadAuthorBooks extends BackableActivity {
  private TextView emptyView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_author_books);
    setBackable(true);
    // author is final so that the callbacks below can capture it for both the title and the
    // filter.
    final String author = getStringExtra("intent_author");
    setTitle(author);
    final ListView list = findViewById(R.id.author_books_list);
    emptyView = findViewById(R.id.author_books_empty);
    // Asks for page 0 in suggestion mode. Since onNextPage is empty, this screen lists only the
    // results delivered to onBooksLoaded.
    MiConfigSingleton.getInstance().bookManager.searchBooks(author, 0,
        AppConstants.SUGGESTION_SEARCH_MODE, new SearchBooksCallback() {
          @Override
          public void onLoading(boolean loading) {
          }

          @Override
          public void onBooksLoaded(List books) {
            final List<Book> byAuthor = new ArrayList<>();
            for (Object book : books) {
              // Keeps only an exact, case-sensitive author match; a book whose author differs only
              // in case or spacing is dropped.
              if (author.equals(((Book) book).getAuthor())) {
                byAuthor.add((Book) book);
              }
            }
            final BookSearchListAdapter adapter =
                new BookSearchListAdapter(LoadAuthorBooks.this, byAuthor);
            adapter.setOnBookClickListener(book -> {
              MiConfigSingleton.getInstance().bookManager.addToBookrack(book.buildMibook(), book);
              showMsg(getString(R.string.add_to_shelf_done));
            });
            list.setAdapter(adapter);
            // Positions are looked up in byAuthor, the same list that was handed to the adapter.
            list.setOnItemClickListener((parent, view, position, id) ->
                BookOpener.openBook(LoadAuthorBooks.this, byAuthor.get(position)));
            emptyView.setVisibility(byAuthor.isEmpty() ? View.VISIBLE : View.GONE);
          }

          @Override
          public void onNextPage(List books) {
          }

          @Override
          public void onError(ErrorResult error) {
            // The empty view doubles as the error display; the list keeps whatever adapter it had,
            // which is none before the first load.
            emptyView.setText(error.getErrorMsg());
            emptyView.setVisibility(View.VISIBLE);
          }
        });
  }
}
