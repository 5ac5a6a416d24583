/*
 * Lets the user switch the current book to another source: the source name and id, taken from the
 * intent or restored state, locate the book, and bookManager searches for matching books from
 * other sources. Results are sorted so entries with a last chapter come first, the current book is
 * preselected, and two placeholder entries for web search engines are appended when the search
 * finishes. Picking a real book returns its source name and id to the caller. Picking a
 * placeholder opens MainWebpageActivity with a search for the book name. Either way the activity
 * finishes.
 */
package com.lordarex.mibook.activity.reader;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lordarex.libsupport.StringUtils;
import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.webpage.MainWebpageActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.databinding.SourceSwitchBinding;
import com.lordarex.mibook.data.MiFakeBook;
import com.lordarex.mibook.core.base.activity.MiActivityBase;
import com.lordarex.mibook.core.base.listener.BookSearchListener;
import com.lordarex.mibook.core.base.analytics.EventTracker;
import com.lordarex.mibook.lib.model.data.Source;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.ui.adapter.SearchResultsAdapter;

import com.lordarex.libcomm.result.ErrorResult;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SourceSwitchActivity extends MiActivityBase implements AdapterView.OnItemClickListener {
  private String sourceName;
  private String sourceId;
  private Book currentBook;
  /**
   * -1 means the current book has not yet been located in a result list; sorting and preselection
   * repeat until it is found.
   */
  private int selectedIndex = -1;

  /**
   * Placeholder rows, told apart from real results by reference comparison in onItemClick.
   */
  private MiFakeBook shenmaSearchBook = new MiFakeBook("神马搜索");
  private MiFakeBook baiduSearchBook = new MiFakeBook("百度搜索");
  private SearchResultsAdapter resultsAdapter;

  private SourceSwitchBinding binding;

  /**
   * Linear scan using equals; if nothing matches, i ends at books.size() and -1 is returned, which
   * is also the result for an empty list.
   */
  private int findCurrentBookIndex(List<Book> books) {
    int i = 0;
    for (Book book : books) {
      if (book.equals(currentBook)) {
        break;
      }
      i++;
    }

    if (i >= books.size()) {
      return -1;
    }
    return i;
  }

  private void refreshAdapter() {
    if (resultsAdapter != null) {
      resultsAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Collections.sort is stable and every entry that has a last chapter compares equal, so only the
   * empty ones move. Example: [A(empty), B("ch5"), C(empty)] becomes [B, A, C].
   */
  private void sortByLastChapter(List<Book> books) {

    // Books without a last chapter go to the end
    Collections.sort(books,
        new Comparator<Book>() {
          @Override
          public int compare(Book book1, Book book2) {

            if (TextUtils.isEmpty(book2.getLastChapter())) {
              return TextUtils.isEmpty(book1.getLastChapter()) ? 0 : -1;
            } else if (TextUtils.isEmpty(book1.getLastChapter())) {
              return 1;
            } else {
              return 0;
            }
          }
        });
  }

  /**
   * Unlike searchWithEngine, this also finishes the activity and always passes search engine index
   * 1.
   */
  private void searchOnWebpage(String query) {
    if (StringUtils.isEmpty(query)) {
      showMsg("请输入搜索关键字");
    } else {
      Intent intent = new Intent(Intent.ACTION_SEARCH);
      intent.setComponent(new ComponentName(this, MainWebpageActivity.class));
      intent.putExtra(SearchManager.QUERY, query);
      intent.putExtra("intent_search_engine_index", 1);
      startActivity(intent);
      finish();
    }
  }

  /**
   * Starts the web search only; the caller, onItemClick, sets the result and finishes.
   */
  private void searchWithEngine(int searchEngineIndex) {
    Intent intent = new Intent(Intent.ACTION_SEARCH);
    intent.setComponent(new ComponentName(this, MainWebpageActivity.class));
    intent.putExtra(SearchManager.QUERY, currentBook.getBookName());
    intent.putExtra("intent_search_engine_index", searchEngineIndex);
    startActivity(intent);
  }

  @Override
  protected void onThemeChanged(boolean night) {
    super.onThemeChanged(night);
    refreshAdapter();
  }

  public void onBackToSMWebpageReadingClick(View v) {
    searchOnWebpage(currentBook.getBookName());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_source_switch);
    binding = SourceSwitchBinding.bind(getContentView());

    // On recreation the ids come from onSaveInstanceState, which stores only non-empty values, so
    // a missing key reads back as null and fails the check below.
    if (savedInstanceState == null) {
      sourceName = getStringExtra("SourceName");
      sourceId = getStringExtra("SourceId");
    } else {
      sourceName = savedInstanceState.getString("SourceName");
      sourceId = savedInstanceState.getString("SourceId");
    }

    currentBook = MiConfigSingleton.getInstance().bookManager.findBookBySource(new Source(sourceName, sourceId));
    // The lookup runs before this check; missing ids or no matching book close the screen with an
    // error message.
    if (TextUtils.isEmpty(sourceName) || TextUtils.isEmpty(sourceId) || currentBook == null) {
      showMsg("错误的输入信息");
      finish();
      return;
    }

    binding.resultsList.setOnItemClickListener(this);

    MiConfigSingleton.getInstance().bookManager.searchBooks(currentBook, 0,
        new BookSearchListener() {
          @Override
          public void onSearchingChanged(boolean searching) {
            binding.loadingView.setVisibility(searching ? View.VISIBLE : View.GONE);
          }

          @Override
          public void onSearchResult(List<Book> books) {
            super.onSearchResult(books);
            // The adapter is built from the first result list only; later callbacks just notify
            // it.
            if (resultsAdapter == null) {
              resultsAdapter = new SearchResultsAdapter(SourceSwitchActivity.this, books);
              binding.resultsList.setAdapter(resultsAdapter);
            }

            if (selectedIndex == -1) {
              // Sorts the delivered list in place before searching it, so the selected position
              // refers to the sorted order.
              sortByLastChapter(books);
              selectedIndex = findCurrentBookIndex(books);

              if (selectedIndex != -1) {
                resultsAdapter.selectItem(selectedIndex);
              }
            }
            refreshAdapter();
          }

          @Override
          public void onSearchFinished(List<Book> books) {
            // An empty final list only shows a message; otherwise the two placeholders are added
            // at the end of the list.
            if (books.size() == 0) {
              showMsg("未搜索到匹配书籍");
            } else {
              books.add(baiduSearchBook);
              books.add(shenmaSearchBook);
              refreshAdapter();
            }
          }

          @Override
          public void onSearchError(ErrorResult error) {
            showMsg("书籍搜索失败: " + error.getErrorMsg());
          }
        });
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Book book = (Book) parent.getItemAtPosition(position);

    // Reference comparison, so only the placeholder objects themselves match, never a real book
    // with the same name.
    if (book == shenmaSearchBook) {
      setResult(RESULT_OK);
      searchWithEngine(2);
      EventTracker.logClick(this, "换源-神马");
    } else if (book == baiduSearchBook) {
      setResult(RESULT_OK);
      searchWithEngine(1);
      EventTracker.logClick(this, "换源-百度");
    } else {
      // The caller reads SourceName and SourceId from these extras, the same keys this activity
      // reads at start.
      Intent result = new Intent();
      Bundle bundle = new Bundle();
      bundle.putString("SourceName", book.getSourceName());
      bundle.putString("SourceId", book.getSourceId());
      result.putExtras(bundle);
      setResult(RESULT_OK, result);
      EventTracker.logClick(this, "换源-其他来源");
    }

    finish();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (!TextUtils.isEmpty(sourceId)) {
      outState.putString("SourceId", sourceId);
    }
    if (!TextUtils.isEmpty(sourceName)) {
      outState.putString("SourceName", sourceName);
    }
  }
}
