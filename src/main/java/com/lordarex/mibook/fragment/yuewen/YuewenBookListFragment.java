/*
 * Shows a paged book list. The factory methods choose which filters go into the arguments,
 * onCreateView sets up the list and asks for the first page, and the scroll listener asks for each
 * further page once the last row is on screen. Every request reads its filters back from the
 * arguments, so keys that were never put in are sent as null. The loading flag keeps requests from
 * overlapping, and the exhausted flag stops paging after an empty page or any error.
 */
package com.lordarex.mibook.fragment.yuewen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.R;
import com.lordarex.mibook.lib.yuewen.adapter.YWBookAdapter;
import com.lordarex.mibook.lib.yuewen.request.YWBooksParams;
import com.lordarex.mibook.lib.yuewen.response.YWBookList;
import com.lordarex.mibook.lib.yuewen.task.YWBooksTask;

/**
 * A book-store list (rank, finished, new or one category's books) from the server, a page at a
 * time: the next page loads when the list is scrolled to its end.
 */
public class YuewenBookListFragment extends Fragment {
  static final String ARG_BTYPE = "btype";
  static final String ARG_RTYPE = "rtype";
  static final String ARG_ORDER = "order";
  static final String ARG_CTYPE = "ctype";
  static final String ARG_FREE_TYPE = "free_type";
  static final String ARG_CATEGORY_ID = "category_id";
  static final String ARG_PAGE = "page";

  private YWBookAdapter adapter;
  private TextView emptyView;
  private int page;
  /**
   * Set for the length of a request, so scrolling at the end doesn't start a second one.
   */
  private boolean loading;
  /**
   * Once set it stays set for this view; neither an empty page nor an error is retried by
   * scrolling.
   */
  private boolean exhausted;

  /** A list of kind {@code btype} (200 rank, 202 finished) with rank kind or order when given. */
  public static YuewenBookListFragment newInstance(int btype, Integer rtype, Integer order) {
    Bundle args = new Bundle();
    args.putInt(ARG_BTYPE, btype);
    if (rtype != null) {
      args.putInt(ARG_RTYPE, rtype);
    }
    if (order != null) {
      args.putInt(ARG_ORDER, order);
    }
    YuewenBookListFragment fragment = new YuewenBookListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /** The books of one category of a free type. */
  public static YuewenBookListFragment newCategoryInstance(int freeType, int categoryId) {
    Bundle args = new Bundle();
    args.putInt(ARG_FREE_TYPE, freeType);
    args.putInt(ARG_CATEGORY_ID, categoryId);
    YuewenBookListFragment fragment = new YuewenBookListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.yw_book_list_fragment, container, false);
    ListView listView = view.findViewById(R.id.yw_book_list);
    emptyView = view.findViewById(R.id.yw_book_list_empty);
    listView.setEmptyView(emptyView);
    adapter = new YWBookAdapter(getActivity());
    listView.setAdapter(adapter);
    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
      }

      @Override
      public void onScroll(AbsListView view, int first, int visible, int total) {
        // The total > 0 check skips calls made while the list is still empty; the first page is
        // requested from onCreateView instead. For example, with rows 15 to 19 visible out of 20,
        // 15 + 5 >= 20, so the next page loads.
        if (total > 0 && first + visible >= total && !loading && !exhausted) {
          loadPage();
        }
      }
    });
    // Starts at the page given in the arguments, or 0 when absent; page then grows by one for each
    // non-empty result.
    page = getArguments() == null ? 0 : getArguments().getInt(ARG_PAGE, 0);
    loadPage();
    return view;
  }

  private Integer arg(String key) {
    Bundle args = getArguments();
    // Returns null, not 0, for a missing key, so an absent filter stays null instead of becoming
    // 0.
    return args != null && args.containsKey(key) ? args.getInt(key) : null;
  }

  private void loadPage() {
    loading = true;
    YWBooksTask task = new YWBooksTask() {
      @Override
      public void onDataReceived(YWBookList bookList) {
        loading = false;
        // loading is cleared before this check, so the flag is reset even when the fragment is no
        // longer added.
        if (!isAdded()) {
          return;
        }
        if (bookList == null || bookList.getBookList() == null || bookList.getBookList().isEmpty()) {
          exhausted = true;
          emptyView.setText(R.string.yw_no_books);
        } else {
          page++;
          adapter.addBooks(bookList.getBookList());
        }
      }

      @Override
      public void onResultError(ErrorResult errorResult) {
        loading = false;
        exhausted = true;
        if (!isAdded()) {
          return;
        }
        emptyView.setText(getString(R.string.yw_load_error, errorResult.getErrorMsg()));
        // When rows are already shown the empty view is hidden, so the error is also shown as a
        // toast.
        if (adapter.getCount() > 0) {
          Toast.makeText(getActivity(), emptyView.getText(), Toast.LENGTH_SHORT).show();
        }
      }
    };
    YWBooksParams params = task.getParams();
    params.setBtype(arg(ARG_BTYPE));
    params.setRtype(arg(ARG_RTYPE));
    params.setOrder(arg(ARG_ORDER));
    params.setCtype(arg(ARG_CTYPE));
    params.setFreeType(arg(ARG_FREE_TYPE));
    params.setCategoryId(arg(ARG_CATEGORY_ID));
    params.setPage(page);
    task.executeParallel();
  }
}
