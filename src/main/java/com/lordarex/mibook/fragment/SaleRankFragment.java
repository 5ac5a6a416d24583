/*
 * Builds a fragment whose arguments carry one channel number, inflates a shared list layout, and
 * starts an authenticated request for that channel's best sellers. The success callback refills
 * the adapter with numbered two-line rows. The error callback replaces the rows with the server's
 * message. As a result the list shows either results, one error row, or the empty view.
 */
package com.lordarex.mibook.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.R;
import com.lordarex.mibook.lib.account.request.SaleRankParams;
import com.lordarex.mibook.lib.account.response.SaleRankBook;
import com.lordarex.mibook.lib.account.task.MiAuthTask;
import com.lordarex.rpauth.utils.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

/** The sales ranking of one channel (1 boys, 2 girls): the books that sell best, with their commission. */
public class SaleRankFragment extends Fragment {
  /**
   * The channel is kept in the arguments rather than in a field, so it survives the framework
   * recreating the fragment.
   */
  public static SaleRankFragment newInstance(int saleType) {
    SaleRankFragment fragment = new SaleRankFragment();
    Bundle args = new Bundle();
    args.putInt("SALE_TYPE", saleType);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Reuses the withdrawal list layout; only the empty text is changed below.
    View view = inflater.inflate(R.layout.fragment_withdraw_list, container, false);
    final ArrayAdapter<String> adapter = new ArrayAdapter<>(inflater.getContext(),
        android.R.layout.simple_list_item_1, new ArrayList<>());
    ListView list = view.findViewById(R.id.withdraw_list);
    ((TextView) view.findViewById(R.id.withdraw_list_empty)).setText(R.string.sale_rank_empty);
    list.setEmptyView(view.findViewById(R.id.withdraw_list_empty));
    list.setAdapter(adapter);
    MiAuthTask<SaleRankParams, SaleRankBook> task =
        new MiAuthTask<SaleRankParams, SaleRankBook>(SaleRankParams.class, SaleRankBook.class, getActivity()) {
          @Override
          public void onUDDataReceived(List<SaleRankBook> books) {
            adapter.clear();
            // Rank numbers come from each book's position in the server's list. The counter is
            // pre-incremented, so the first book reads "1. ".
            int rank = 0;
            for (SaleRankBook book : books) {
              adapter.add(++rank + ". " + book.getTitle() + "  " + book.getAuthor() + "\n"
                  + getString(R.string.book_sale_count, book.getSales())
                  + "  " + getString(R.string.book_sale_commission, MoneyFormatter.formatMoney(book.getCommission())));
            }
          }

          @Override
          protected void onErrorResult(ErrorResult errorResult) {
            // The error message becomes the list's only row, so the empty view stays hidden.
            adapter.clear();
            adapter.add(errorResult.getErrorMsg());
          }
        };
    // Falls back to channel 1 when the argument is missing; the params must be set before the task
    // executes.
    task.getParams().setGender(getArguments().getInt("SALE_TYPE", 1));
    task.executeParallel();
    return view;
  }
}
