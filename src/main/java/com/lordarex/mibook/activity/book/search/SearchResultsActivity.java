/*
 * Screen that searches for a book and lets the user pick a result to add to the shelf or read. It
 * resolves the book from its "BookId", restored from saved state or taken from the launch extras,
 * and closes if that fails. Each tap on the list footer runs startSearch, which asks the book
 * manager for the next page of results for the book's name. Pages are appended to one adapter, and
 * the footer text follows the paging state. The add, start-reading and replace-source actions
 * fetch the selected result's details first, then add it to the shelf or open it.
 */
package com.lordarex.mibook.activity.book.search;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lordarex.dialog.MartianDialog;
import com.lordarex.libsupport.StringUtils;
import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.base.BaseActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.application.AppConstants;
import com.lordarex.mibook.databinding.SearchResultsBinding;
import com.lordarex.mibook.data.book.listener.BookDetailListener;
import com.lordarex.mibook.data.book.listener.BookSearchListener;
import com.lordarex.mibook.core.base.analytics.EventTracker;
import com.lordarex.mibook.utils.BookOpener;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.ui.adapter.SearchResultsAdapter;

import com.lordarex.libcomm.result.ErrorResult;

import java.util.List;

public class SearchResultsActivity extends BaseActivity
    implements AdapterView.OnItemClickListener {

  private SearchResultsBinding binding;
  /**
   * Set once a page comes back null or empty and never cleared here, so updateFooter then shows
   * the finished state.
   */
  private boolean allLoaded = false;
  /**
   * Next page to request; it only moves forward after a non-empty page.
   */
  private int pageIndex = 0;
  private SearchResultsAdapter resultAdapter;
  /**
   * Shelf or web book whose name is searched and which results are attached to; must be non-null
   * past onCreate.
   */
  private MiBook book;
  /**
   * URL handed back to the caller by onBackToWebpageReadingClick; may be null.
   */
  private String currentUrl;
  private TextView footerText;
  /**
   * Driven by the search listener's onLoading callback and used by loadSearchResults to drop
   * overlapping requests.
   */
  private boolean loading = false;



  /**
   * Used when the book id is missing or unknown; the activity closes because every other method
   * needs book.
   */
  private void showBookInfoError() {
    showMsg("获取书籍信息失败");
    finish();
  }

  /**
   * Asks for page pageIndex; on error pageIndex stays put, so tapping the footer retries the same
   * page. Nothing is asked while a page is on its way.
   */
  private void loadSearchResults() {
    if (loading) {
      return;
    }
    MiConfigSingleton.getInstance().bookManager
        .searchBooks(
            book.getBookName(),
            AppConstants.SEARCH_SOURCE,
            pageIndex, "", "", new BookSearchListener() {

              @Override
              public void onLoading(boolean load) {
                loading = load;
              }

              @Override
              public void onError(ErrorResult error) {
                updateFooter();
              }

              @Override
              public void onResult(List list) {
                onSearchResultsLoaded(list);
              }
            });
  }

  /**
   * With open true the detailed book is opened at once; otherwise it goes to the shelf, possibly
   * after a confirmation dialog.
   */
  private void addBookToShelf(boolean open, MiBook wholeBook, Book book) {
    if (open) {
      BookOpener.openBook(this, wholeBook, book);
      return;
    }
    // A book already on the shelf with a source asks before its source is replaced.
    if (MiConfigSingleton.getInstance().bookManager.getBookrackItem(
            wholeBook.getBookId()) == null
        || TextUtils.isEmpty(wholeBook.getSourceString())) {
      MiConfigSingleton.getInstance().bookManager.addToBookrack(
          wholeBook, book);
      showMsg("已成功加入书架");
      return;
    }
    showReplaceSourceDialog(wholeBook, book);
  }

  private void onSearchResultsLoaded(List books) {

    // An empty page marks the end, so pageIndex is not advanced and no further page is expected.
    if (books == null || books.isEmpty()) {
      allLoaded = true;
      updateFooter();
      return;
    }
    // Example: the first page is requested with pageIndex 0; a non-empty reply makes it 1, so the
    // next footer tap asks for page 1.
    pageIndex++;
    // The adapter and its click listener are created on the first non-empty page; later pages only
    // add rows.
    if (resultAdapter == null) {
      resultAdapter = new SearchResultsAdapter(this, books);
      resultAdapter.setOnBookClickListener(new SearchResultsAdapter.OnBookClickListener() {

        @Override
        public void onBookSelected(Book book) {
          // If the adapter has no rows, the searched book is added as a web book and no details
          // are fetched.
          if (resultAdapter.isEmpty()) {
            MiConfigSingleton.getInstance().bookManager.addWebBook(SearchResultsActivity.this.book);
            return;
          }

          loadBookDetail(book, SearchResultsActivity.this.book, false);
        }
      });
      binding.listView.setAdapter(resultAdapter);
    } else {
      resultAdapter.addResults(books);
    }
    updateFooter();
    resultAdapter.notifyDataSetChanged();
  }

  /**
   * Loads full details for one result, then hands the detailed book to addBookToShelf;
   * startReading picks opening over shelving. Errors only show a message.
   */
  private void loadBookDetail(final Book book, final MiBook wholeBook,
                              final boolean startReading) {
    MiConfigSingleton.getInstance().bookManager
        .loadBookInfo(
            book,
            new BookDetailListener() {

              @Override
              public void onLoading(boolean loading) {

              }


              @Override
              public void onResultError(ErrorResult error) {
                showMsg("获取书籍信息失败，请重试");
              }

              @Override
              public void onSuccess(Book detailBook) {
                addBookToShelf(startReading, wholeBook, detailBook);
              }
            });
  }

  /**
   * Only the positive button replaces the shelf entry's source; the negative button leaves
   * everything unchanged.
   */
  private void showReplaceSourceDialog(final MiBook wholeBook,
                                       final Book book) {
    MartianDialog.builder(this)
        .setTitle(R.string.replace_search_book_title).setMessage(R.string.replace_search_book)
        .setPositiveButton(new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            MiConfigSingleton.getInstance().bookManager.addToBookrack(wholeBook, book);
            showMsg("已成功替换来源书籍");
          }
        })
        .setNegativeButton(new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {}
        }).show();
  }

  @Override
  public void startSearch() {
    super.startSearch();
    // A blank name means there is nothing to search, so no request is made and the footer text
    // stays unchanged.
    if (StringUtils.isEmpty(book.getBookName())) {
      showMsg("搜索内容不能为空");
      return;
    }
    footerText.setText("努力加载中...");
    loadSearchResults();
  }

  protected void updateFooter() {
    // Example: if 7 rows are loaded and an empty page follows, the footer is hidden. With 25 rows
    // it stays visible and shows the finished text.
    if (resultAdapter == null || (allLoaded && resultAdapter.getCount() < 10)) {
      footerText.setVisibility(View.GONE);
      return;
    }
    footerText.setVisibility(View.VISIBLE);
    footerText.setText(allLoaded ? "已全部加载完毕" : "点击加载更多");
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 200 coming back OK, or with result code 200, closes this screen as well.
    if ((requestCode == 200)
        && (resultCode == Activity.RESULT_OK || resultCode == 200)) {
      finish();
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  public void onAddBookStoreClick(View v) {
    // The tap is tracked before either branch runs.
    EventTracker.trackBookEvent(this, "search_result", book.getBookId());
    // With no results to choose from, the searched book itself is added as a web book.
    if (resultAdapter == null || resultAdapter.isEmpty()) {
      MiConfigSingleton.getInstance().bookManager.addWebBook(book);
      return;
    }
    loadBookDetail(resultAdapter.getSelectedBook(), book, false);
  }

  public void onAddWebBook(View v) {
    MiConfigSingleton.getInstance().bookManager.addWebBook(book);
    finish();
  }

  public void onBackToWebpageReadingClick(View v) {
    // The result is set only when a URL is known; otherwise the caller just sees the activity
    // close.
    if (!TextUtils.isEmpty(currentUrl)) {
      Intent i = new Intent();
      i.putExtra("CurrentUrl", currentUrl);
      setResult(Activity.RESULT_OK, i);
    }
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_results);
    binding = SearchResultsBinding.bind(getContentView());
    String bookId = null;
    // Saved state is read first, using the same keys that onSaveInstanceState writes, so a
    // recreated activity keeps its book and URL.
    if (savedInstanceState != null) {
      bookId = savedInstanceState.getString("BookId");
      currentUrl = savedInstanceState.getString("CurrentUrl");
    } else {
      bookId = getStringExtra("BookId");
      currentUrl = getStringExtra("CurrentUrl");
    }
    if (TextUtils.isEmpty(bookId)) {
      showBookInfoError();
      return;
    }
    // An id that the book manager cannot resolve ends the screen just as a missing id does.
    book = MiConfigSingleton.getInstance().bookManager.getMiBookById(bookId);
    if (book == null) {
      showBookInfoError();
      return;
    }

    binding.listView.setOnItemClickListener(this);
    binding.listView.setEmptyView(binding.emptyView);
    LayoutInflater inflater = this.getLayoutInflater();
    // The footer is both the status line and the load trigger: each tap calls startSearch, which
    // retries the same page after an error or loads the next one.
    View footerLayout = inflater.inflate(R.layout.list_footer_view, null);
    footerText =
        footerLayout.findViewById(R.id.tv_footer_text);
    footerLayout.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        startSearch();
      }
    });
    binding.listView.addFooterView(footerLayout);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The adapter keeps the selection; getSelectedBook reads it back for the add and start-reading
    // actions.
    resultAdapter.selectItem(position);
    resultAdapter.notifyDataSetChanged();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // book is non-null here because onCreate finishes before reaching any state where it stays
    // null.
    outState.putString("BookId", book.getBookId());
    if (!TextUtils.isEmpty(currentUrl)) {
      outState.putString("CurrentUrl", currentUrl);
    }
  }

  public void onStartReadingClick(View v) {
    // Nothing to read before a result has arrived.
    if (resultAdapter == null || resultAdapter.isEmpty()) {
      return;
    }
    loadBookDetail(resultAdapter.getSelectedBook(), book, true);
  }

}
