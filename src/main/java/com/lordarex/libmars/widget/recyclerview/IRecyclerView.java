/*
 * Wraps the caller's adapter so the list shows a header container at position 0, the caller's rows
 * after it and a load-more footer last. Scrolling to the footer calls the load-more listener while
 * the footer allows it. When the caller's adapter reports a change or an insertion, a loading
 * footer is hidden and the whole wrapped list is refreshed. getAdapter() therefore returns the
 * wrapper, whose positions are the caller's plus one.
 */
package com.lordarex.libmars.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordarex.libmars.widget.recyclerview.listener.OnLoadMoreListener;

/**
 * A RecyclerView with a header container above the rows and a load-more footer below them: a
 * scroll to the footer asks the listener for the next page; new rows end the loading.
 */
public class IRecyclerView extends RecyclerView {
  /**
   * The most negative ints serve as view types so they stay apart from the inner adapter's own
   * types; the inner adapter must not use these two values.
   */
  private static final int TYPE_HEADER = Integer.MIN_VALUE;
  private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

  private final LinearLayout headerContainer;
  private final LoadMoreFooterView footer;
  private OnLoadMoreListener onLoadMoreListener;
  /**
   * The caller's adapter; the RecyclerView itself is given the Wrapper around it.
   */
  private Adapter inner;

  public IRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    headerContainer = new LinearLayout(context);
    headerContainer.setOrientation(LinearLayout.VERTICAL);
    headerContainer.setLayoutParams(new RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    footer = new LoadMoreFooterView(context);
    addOnScrollListener(new OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        // Fires when the footer, the wrapper's last position, is visible. The footer's status is
        // not changed here, so until the listener sets LOADING every further scroll event at the
        // end calls it again. GridLayoutManager passes the instanceof check as a
        // LinearLayoutManager subclass.
        if (onLoadMoreListener != null && inner != null && inner.getItemCount() > 0
            && footer.canLoadMore() && getLayoutManager() instanceof LinearLayoutManager
            && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition()
            == getAdapter().getItemCount() - 1) {
          onLoadMoreListener.onLoadMore(footer);
        }
      }
    });
  }

  public ViewGroup getHeaderContainer() {
    return headerContainer;
  }

  public void setOnLoadMoreListener(OnLoadMoreListener listener) {
    onLoadMoreListener = listener;
  }

  public void setLoadMoreStatus(LoadMoreFooterView.Status status) {
    footer.setStatus(status);
  }

  /** In a grid the header and the footer take the full width. */
  @Override
  public void setLayoutManager(LayoutManager layout) {
    super.setLayoutManager(layout);
    if (layout instanceof GridLayoutManager) {
      final GridLayoutManager grid = (GridLayoutManager) layout;
      grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          // With 3 spans, the header and the footer each take 3 and each row takes 1.
          int type = getAdapter().getItemViewType(position);
          return type == TYPE_HEADER || type == TYPE_FOOTER ? grid.getSpanCount() : 1;
        }
      });
    }
  }

  @Override
  public void setAdapter(Adapter adapter) {
    inner = adapter;
    // The Wrapper does not observe the inner adapter, so these callbacks are what make the list
    // redraw after new rows arrive.
    adapter.registerAdapterDataObserver(new AdapterDataObserver() {
      @Override
      public void onChanged() {
        endLoading();
      }

      @Override
      public void onItemRangeInserted(int positionStart, int itemCount) {
        endLoading();
      }
    });
    super.setAdapter(new Wrapper());
  }

  private void endLoading() {
    if (footer.getStatus() == LoadMoreFooterView.Status.LOADING) {
      footer.setStatus(LoadMoreFooterView.Status.GONE);
    }
    // A full refresh, since every inner position is offset by the header.
    getAdapter().notifyDataSetChanged();
  }

  /** The rows between the header and the footer. */
  private class Wrapper extends Adapter<ViewHolder> {
    @Override
    public int getItemViewType(int position) {
      // With 3 inner rows the count is 5: position 0 is the header, 1 to 3 are inner rows 0 to 2,
      // and 4 is the footer.
      if (position == 0) {
        return TYPE_HEADER;
      }
      return position == getItemCount() - 1 ? TYPE_FOOTER : inner.getItemViewType(position - 1);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
        View view = viewType == TYPE_HEADER ? headerContainer : footer;
        // The header and the footer are single views reused for every holder, and a view can have
        // only one parent, so each is detached from its old parent first.
        if (view.getParent() != null) {
          ((ViewGroup) view.getParent()).removeView(view);
        }
        return new ViewHolder(view) {
        };
      }
      return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      // The header and the footer need no binding; rows are shifted back by one for the inner
      // adapter.
      if (position > 0 && position < getItemCount() - 1) {
        inner.onBindViewHolder(holder, position - 1);
      }
    }

    @Override
    public int getItemCount() {
      return inner.getItemCount() + 2;
    }
  }
}
