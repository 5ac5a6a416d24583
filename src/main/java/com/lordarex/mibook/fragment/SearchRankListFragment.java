/*
 * Loads the server's search ranking each time the view is created and lists each entry as a
 * formatted row. Tapping a row hands that entry's keyword to the currently chosen search engine.
 * The ranks list and the adapter are filled together in the same order, so a row's position
 * indexes straight into ranks to find its keyword. The empty view doubles as the status line,
 * showing either the empty-result message or the error text.
 */
package com.lordarex.mibook.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.yuewen.response.TYSearchRank;
import com.lordarex.mibook.lib.yuewen.response.TYSearchRankList;
import com.lordarex.mibook.lib.yuewen.task.AsyncRequest;

import java.util.ArrayList;
import java.util.List;

/** The search rank as the server counts it: keyword, place and searches; a tap searches it. */
public class SearchRankListFragment extends Fragment {
  /**
   * Runs parallel to the adapter's rows; the click listener relies on both having the same order
   * and size.
   */
  private final List<TYSearchRank> ranks = new ArrayList<>();
  private ArrayAdapter<String> adapter;
  private TextView emptyView;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.search_rank_list_fragment, container, false);
    ListView list = view.findViewById(R.id.search_rank_list);
    emptyView = view.findViewById(R.id.search_rank_empty);
    // Built with no backing list, so add and clear work on the adapter's own list.
    adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
    list.setAdapter(adapter);
    list.setOnItemClickListener((parent, row, position, id) ->
        MiConfigSingleton.getInstance().searchEngineManager.getCurrentSearchEngine()
            .startSearch(requireActivity(), ranks.get(position).getKeyword()));
    loadRanks();
    return view;
  }

  private void loadRanks() {
    AsyncRequest request = new AsyncRequest() {
      @Override
      public void onDataReceived(Object data) {
        List<TYSearchRank> list = ((TYSearchRankList) data).getSearchRanks();
        // Both are cleared before refilling, so a repeated load never leaves stale rows or
        // misaligned indexes.
        ranks.clear();
        adapter.clear();
        for (TYSearchRank rank : list) {
          ranks.add(rank);
          adapter.add(getString(R.string.search_rank_row, rank.getRank(), rank.getKeyword(),
              rank.getCount()));
        }
        emptyView.setText(R.string.search_rank_empty);
        // The empty view is shown or hidden by hand here, because the list was never given it
        // through setEmptyView.
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
      }

      @Override
      public void onResultError(ErrorResult errorResult) {
        emptyView.setText(errorResult.getErrorMsg());
        emptyView.setVisibility(View.VISIBLE);
      }
    };
    // Always asks for the first page only.
    request.getParams().setPage(0);
    request.getParams().setCtype(MiConfigSingleton.getInstance().getCtype());
    request.executeParallel();
  }
}
