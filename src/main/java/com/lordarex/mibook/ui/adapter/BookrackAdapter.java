/*
 * Runs a batch-edit grid over the shelf. books is the caller's full list, kept by reference, and
 * shown is the filtered view used by the grid, selectAll and the batch actions. filterCategory
 * rebuilds shown from books and reports the change. Each batch action collects the selected shown
 * books, hands them to the shelf's book manager, and reports through BookrackCallback; only delete
 * changes the lists.
 */
package com.lordarex.mibook.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordarex.libmars.widget.recyclerview.listener.RecyclerItemListener;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.BookStoreCategories;
import com.lordarex.mibook.lib.model.data.BookWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The shelf's books of one category on a grid, each with its selection mark; acts on the
 * selected ones through the shelf.
 */
public class BookrackAdapter extends RecyclerView.Adapter<BookrackAdapter.Holder> {
  /** Told when the shown books change. */
  public interface OnDataChangedListener {
    void onDataChanged();
  }

  /** The end of a batch operation. */
  public interface BookrackCallback {
    void onSuccess();

    void onFailure();
  }

  static class Holder extends RecyclerView.ViewHolder {
    final TextView name;
    final CheckBox check;

    Holder(View view) {
      super(view);
      name = view.findViewById(R.id.br_book_name);
      check = view.findViewById(R.id.br_book_check);
    }
  }

  private final Activity activity;
  private final List<BookWrapper> books;
  /**
   * Filtered subset of books and the only list the grid binds; it starts with every book.
   */
  private final List<BookWrapper> shown = new ArrayList<>();
  private final RecyclerItemListener itemListener;
  private final OnDataChangedListener dataListener;

  public BookrackAdapter(Activity activity, List<BookWrapper> books,
      RecyclerItemListener itemListener, OnDataChangedListener dataListener) {
    this.activity = activity;
    this.books = books;
    this.itemListener = itemListener;
    this.dataListener = dataListener;
    shown.addAll(books);
  }

  public int getBookCount() {
    return shown.size();
  }

  public void selectAll(boolean select) {
    // Touches only shown books and does not notify; hidden books keep their marks, and the caller
    // redraws.
    for (BookWrapper book : shown) {
      book.setSelect(select);
    }
  }

  public void filterCategory(String category) {
    shown.clear();
    for (BookWrapper book : books) {
      // Rebuilds from the full list each time, so switching category never loses books that an
      // earlier filter left out.
      if (BookStoreCategories.inCategory(category, book.category)) {
        shown.add(book);
      }
    }
    notifyDataSetChanged();
    dataListener.onDataChanged();
  }

  private List<BookWrapper> selected() {
    List<BookWrapper> selected = new ArrayList<>();
    // Selection is read from shown only, so selected books hidden by the current filter are left
    // out of every batch action.
    for (BookWrapper book : shown) {
      if (book.isSelect()) {
        selected.add(book);
      }
    }
    return selected;
  }

  public void deleteSelected(boolean clearCache, BookrackCallback callback) {
    List<BookWrapper> selected = selected();
    // Removes from storage first; if that throws a RuntimeException, both lists stay as they were
    // and only onFailure runs.
    try {
      MiConfigSingleton.getInstance().bookManager.removeBooks(selected, clearCache);
    } catch (RuntimeException e) {
      callback.onFailure();
      return;
    }
    // Removed from both lists so a later filterCategory does not bring deleted books back; nothing
    // is notified here, so the caller refreshes the grid.
    books.removeAll(selected);
    shown.removeAll(selected);
    callback.onSuccess();
  }

  public void classifySelected(String category, BookrackCallback callback) {
    try {
      // Category and tag changes go only through the book manager; both lists keep the same books.
      MiConfigSingleton.getInstance().bookManager.setCategory(selected(), category);
    } catch (RuntimeException e) {
      callback.onFailure();
      return;
    }
    callback.onSuccess();
  }

  public void archiveSelected(String tag, BookrackCallback callback) {
    try {
      MiConfigSingleton.getInstance().bookManager.setTag(selected(), tag);
    } catch (RuntimeException e) {
      callback.onFailure();
      return;
    }
    callback.onSuccess();
  }

  @Override
  public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new Holder(activity.getLayoutInflater().inflate(R.layout.bookrack_batch_item, parent, false));
  }

  @Override
  public void onBindViewHolder(final Holder holder, int position) {
    final BookWrapper book = shown.get(position);
    holder.name.setText(book.mibook.getBookName());
    holder.check.setChecked(book.isSelect());
    // The position is read at click time rather than captured at bind, since rows shift after
    // deletes or filtering; the parent passed on is the RecyclerView.
    holder.itemView.setOnClickListener(v -> itemListener.onItemClick(
        (ViewGroup) holder.itemView.getParent(), v, book, holder.getAdapterPosition()));
    holder.itemView.setOnLongClickListener(v -> itemListener.onItemLongClick(
        (ViewGroup) holder.itemView.getParent(), v, book, holder.getAdapterPosition()));
  }

  @Override
  public int getItemCount() {
    return shown.size();
  }
}
