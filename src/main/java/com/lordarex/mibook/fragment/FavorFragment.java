/*
 * Reuses HistoryFragment's reversal, adapter and click wiring, replacing only the source list with
 * the stored favourites and the empty-list message.
 */
package com.lordarex.mibook.fragment;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.MiUrlItem;

import java.util.List;

/**
 * The favourite pages, newest first; a tap goes to the host activity's item listener.
 */
public class FavorFragment extends HistoryFragment {

  @Override
  protected List<MiUrlItem> loadItems() {
    return MiConfigSingleton.getInstance().loadFavorUrls();
  }

  @Override
  protected int getEmptyTextRes() {
    return R.string.favor_list_empty;
  }
}
