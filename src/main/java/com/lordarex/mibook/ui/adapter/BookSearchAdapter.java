/*
 * Backs a RecyclerView of found books over a list the caller owns; the constructor keeps that list
 * itself, so refresh and append also change the caller's list. PagingState only records whether
 * the next page replaces or extends the rows: the caller reads it to choose refresh or append, and
 * setup resets it. Each row shows name, author, intro and category, hides the score, loads the
 * cover, opens the book on tap, and offers an add-to-shelf button.
 */
package com.lordarex.mibook.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lordarex.libmars.utils.ImageLoader;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.utils.BookOpener;

import java.util.List;

/**
 * The books a search found (RecyclerView): a tap opens the book, the add button puts it on the
 * shelf. Pages replace the rows (a refresh) or are appended.
 */
public class BookSearchAdapter extends RecyclerView.Adapter<BookSearchAdapter.Holder> {
  /** Whether the next page replaces the rows. */
  public static class PagingState {
    /**
     * True by default, so the first page after construction replaces the rows; nothing in this
     * class sets it to false.
     */
    private boolean refresh = true;

    public boolean isRefresh() {
      return refresh;
    }

    public void setRefresh(boolean refresh) {
      this.refresh = refresh;
    }
  }

  static class Holder extends RecyclerView.ViewHolder {
    Holder(View view) {
      super(view);
    }
  }

  private final Activity activity;
  private final List<Book> books;
  private final PagingState pagingState = new PagingState();

  public BookSearchAdapter(Activity activity, List<Book> books) {
    this.activity = activity;
    this.books = books;
  }

  /** Starts the list afresh: the first page replaces the rows. */
  public void setup() {
    pagingState.setRefresh(true);
  }

  public PagingState getPagingState() {
    return pagingState;
  }

  public int getSize() {
    return books.size();
  }

  /**
   * Replaces every row and redraws the whole list, since the old and new row counts are unrelated.
   */
  public void refresh(List<Book> result) {
    books.clear();
    books.addAll(result);
    notifyDataSetChanged();
  }

  public void append(List<Book> result) {
    // The old size is where the new rows begin: with 20 rows and a page of 10, positions 20 to 29
    // are announced as inserted.
    int start = books.size();
    books.addAll(result);
    notifyItemRangeInserted(start, result.size());
  }

  @NonNull
  @Override
  public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new Holder(activity.getLayoutInflater().inflate(R.layout.bs_book_store_item, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull Holder holder, int position) {
    final Book book = books.get(position);
    View view = holder.itemView;
    ((TextView) view.findViewById(R.id.bs_list_book_name)).setText(book.getBookName());
    ((TextView) view.findViewById(R.id.bs_list_author_name)).setText(book.getAuthor());
    ((TextView) view.findViewById(R.id.bs_list_short_content)).setText(book.getShortIntro());
    ((TextView) view.findViewById(R.id.bs_list_book_mark)).setText(book.getCategory());
    // Hidden on every bind so a recycled holder never shows a score.
    view.findViewById(R.id.bs_list_score).setVisibility(View.GONE);
    ImageLoader.loadImage(activity, book.getCover(), (ImageView) view.findViewById(R.id.bs_list_cover),
        MiConfigSingleton.getInstance().getBookCoverPlaceholder(),
        MiConfigSingleton.getInstance().getImageErrorPlaceholder(), 2);
    // Listeners are set on every bind because holders are recycled, and each one captures the book
    // at this position.
    view.setOnClickListener(v -> BookOpener.openBook(activity, book));
    View add = view.findViewById(R.id.bs_list_add);
    add.setVisibility(View.VISIBLE);
    add.setOnClickListener(v -> {
      // Puts the book on the shelf through the book manager, then confirms with a short toast.
      MiConfigSingleton.getInstance().bookManager.addToBookrack(book.buildMibook(), book);
      Toast.makeText(activity, R.string.add_to_shelf_done, Toast.LENGTH_SHORT).show();
    });
  }

  @Override
  public int getItemCount() {
    return books.size();
  }
}
