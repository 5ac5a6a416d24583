/*
 * Callback that IRecyclerView invokes with its footer view when the list is scrolled to the
 * footer.
 */
package com.lordarex.libmars.widget.recyclerview.listener;

import android.view.View;

/** Asked for the next page when a list is scrolled to its end. */
public interface OnLoadMoreListener {
  void onLoadMore(View loadMoreView);
}
