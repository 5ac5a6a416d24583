package com.lordarex.mibook.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lordarex.mibook.R;
import com.lordarex.mibook.lib.account.response.SaleRankBook;
import com.lordarex.mibook.lib.account.task.auth.SaleRankTask;
import com.lordarex.rpauth.utils.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

/** The sales ranking of one channel (1: boys, 2: girls): the books and the commission they earned. */
public class SaleRankFragment extends Fragment {
  private static final String SALE_TYPE = "SALE_TYPE";

  private ArrayAdapter<String> adapter;

  public static SaleRankFragment newInstance(int saleType) {
    SaleRankFragment fragment = new SaleRankFragment();
    Bundle args = new Bundle();
    args.putInt(SALE_TYPE, saleType);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ListView list = new ListView(getContext());
    list.setId(R.id.sale_rank_list);
    adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
    list.setAdapter(adapter);
    loadRank();
    return list;
  }

  private void loadRank() {
    SaleRankTask task = new SaleRankTask(getContext()) {
      @Override
      public void onUDDataReceived(List<SaleRankBook> books) {
        adapter.clear();
        int rank = 0;
        for (SaleRankBook book : books) {
          rank++;
          adapter.add(rank + ". " + book.getBookName() + "  "
              + getString(R.string.sale_rank_commission, MoneyFormatter.formatMoney(book.getCommission())));
        }
      }
    };
    task.getParams().setSaleType(getArguments().getInt(SALE_TYPE));
    task.executeParallel();
  }
}
