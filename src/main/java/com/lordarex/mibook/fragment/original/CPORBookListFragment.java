/*
 * Shows a paged list of books that grows one page at a time, with a tappable footer that loads the
 * next page and reports the list's state. The first start and each footer tap go through loadMore,
 * which starts a background task for the current page index. The task's callbacks either create
 * the adapter or append to it, advance the page index and decide whether the end has been reached.
 * The fields loading, noMoreData and pageIndex are shared between the fragment and the task
 * callbacks and gate every further request.
 */
package com.lordarex.mibook.fragment.original;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MarsActivity;
import com.lordarex.libmars.fragment.MartianListFragment;
import com.lordarex.mibook.R;
import com.lordarex.mibook.utils.BookOpener;
import com.lordarex.mibook.lib.model.utils.BrowserUtils;
import com.lordarex.mibook.lib.original.task.OriginalBooksTask;
import com.lordarex.mibook.lib.original.data.ORBook;
import com.lordarex.mibook.lib.original.response.CPORBooksList;
import com.lordarex.mibook.ui.adapter.original.BookListAdapter;

public class CPORBookListFragment extends MartianListFragment {

  private BookListAdapter bookAdapter;
  private TextView footerText;
  /**
   * Zero-based page sent with each request; it advances only after a non-empty page arrives, so a
   * failed request asks for the same page again.
   */
  private int pageIndex = 0;
  /**
   * Set when a page comes back empty or short; nothing here sets it back to false.
   */
  private boolean noMoreData = false;
  /**
   * Mirrors the task's own loading state through its showLoading callback.
   */
  private boolean loading = false;

  @Override
  public MarsActivity getMartianActivity() {
    return (MarsActivity) getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    ListView listView = view.findViewById(android.R.id.list);
    listView.setSelector(R.drawable.selectable_background_yellow);
    View footerView = inflater.inflate(R.layout.list_footer_view, null);
    footerView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loadMore();
      }
    });
    footerText = footerView.findViewById(R.id.tv_footer_text);
    // The footer is attached here, before any adapter exists; the adapter is only set once the
    // first page arrives.
    listView.addFooterView(footerView);
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    // The adapter is still null until the first page arrives, so the click listener and the first
    // load also run again on a later start if no page has been shown yet.
    if (bookAdapter == null) {
      getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
          // the footer view is not a book
          if (position >= bookAdapter.getCount()) {
            return;
          }
          ORBook book = bookAdapter.getBook(position);
          BookOpener.openBook(getMartianActivity(), book);
          BrowserUtils.logEvent(getActivity(), "original_competetion");
        }
      });
      loadMore();
    }
  }

  @Override
  public void loadMore() {
    // A tap while a page is on its way, or after the last page, asks for nothing.
    if (loading || noMoreData) {
      return;
    }
    requestBookPage();
    footerText.setText("努力加载中...");
    super.loadMore();
  }

  private void requestBookPage() {
    OriginalBooksTask task = new OriginalBooksTask() {
      @Override
      public void onDataReceived(Object result) {
        onBooksReceived((CPORBooksList) result);
      }

      public void onBooksReceived(CPORBooksList bookList) {
        if (getActivity() == null || getActivity().isFinishing()) {
          return;
        }
        if (bookList == null || bookList.getBookList() == null || bookList.getBookList().size() == 0) {
          noMoreData = true;
          return;
        }
        // a short page means this was the last one
        if (bookList.getBookList().size() < 10) {
          noMoreData = true;
        }

        // The first non-empty page creates and attaches the adapter; later pages are appended to
        // it.
        if (bookAdapter == null) {
          bookAdapter = new BookListAdapter(getMartianActivity(), bookList.getBookList());
          getListView().setAdapter(bookAdapter);
        } else {
          bookAdapter.addBooks(bookList.getBookList());
        }
        bookAdapter.notifyDataSetChanged();
        pageIndex++;
        updateLoadingState();
      }

      @Override
      public void onResultError(ErrorResult result) {
        // String concatenation turns the error into text, and a null error into "null".
        showMessage("" + result);
        updateLoadingState();
      }

      @Override
      protected void showLoading(boolean flag) {
        loading = flag;
        updateLoadingState();
      }
    };

    // The page index is read when the request is built, so it must not change between the guard in
    // loadMore and this point.
    task.getParams().setPage(pageIndex);
    task.executeParallel();
  }

  @Override
  protected void updateLoadingState() {
    super.updateLoadingState();
    // The footer offers more until the end is reached, then shows the all-loaded text.
    if (!noMoreData) {
      footerText.setText("点击加载更多");
    } else {
      footerText.setText("已全部加载");
    }
    // The footer is hidden only when the end is reached before any page was shown, for example
    // when the first request returns no books.
    if (noMoreData && bookAdapter == null) {
      footerText.setVisibility(View.GONE);
    } else {
      footerText.setVisibility(View.VISIBLE);
    }
  }


}
