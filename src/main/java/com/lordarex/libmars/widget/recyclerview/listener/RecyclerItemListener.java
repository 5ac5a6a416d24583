/*
 * Callbacks for a tap and for a long press on a list item, each given the parent, the item view,
 * its data and its position.
 */
package com.lordarex.libmars.widget.recyclerview.listener;

import android.view.View;
import android.view.ViewGroup;

/**
 * Taps on a RecyclerView's items, with the item's data.
 */
public interface RecyclerItemListener {
  void onItemClick(ViewGroup parent, View item, Object data, int position);

  boolean onItemLongClick(ViewGroup parent, View item, Object data, int position);
}
