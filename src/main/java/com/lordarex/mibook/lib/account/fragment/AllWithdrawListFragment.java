/*
 * Lists withdrawal orders from an authenticated request, one text row per order showing nickname,
 * kind, amount and date. Without arguments it asks for all orders; with arguments it narrows the
 * request to the user's own orders of the stored type. Success replaces the rows. Failure replaces
 * them with the error text, which hides the empty view.
 */
package com.lordarex.mibook.lib.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.R;
import com.lordarex.mibook.lib.account.request.auth.GetWithdrawListParams;
import com.lordarex.mibook.lib.account.response.MartianRPWithdrawOrder;
import com.lordarex.mibook.lib.account.task.MiAuthTask;
import com.lordarex.rpauth.utils.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

/** The withdrawals the server records: everyone's, or (arguments) the user's of one kind. */
public class AllWithdrawListFragment extends Fragment {
  /**
   * Kept as a field so the request callbacks, created later in load, can fill it.
   */
  private ArrayAdapter<String> adapter;

  /** The user's own withdrawals of {@code type}. */
  public static AllWithdrawListFragment newInstance(int type) {
    AllWithdrawListFragment fragment = new AllWithdrawListFragment();
    Bundle args = new Bundle();
    args.putInt("WITHDRAW_TYPE", type);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_withdraw_list, container, false);
    adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
    ListView list = view.findViewById(R.id.withdraw_list);
    list.setEmptyView(view.findViewById(R.id.withdraw_list_empty));
    list.setAdapter(adapter);
    load();
    return view;
  }

  private void load() {
    MiAuthTask<GetWithdrawListParams, MartianRPWithdrawOrder> task =
        new MiAuthTask<GetWithdrawListParams, MartianRPWithdrawOrder>(
            GetWithdrawListParams.class, MartianRPWithdrawOrder.class, getActivity()) {
          @Override
          public void onUDDataReceived(List<MartianRPWithdrawOrder> orders) {
            adapter.clear();
            for (MartianRPWithdrawOrder order : orders) {
              // The amount is formatted by the money helper and followed by a fixed currency sign.
              adapter.add(order.getNickname() + "  " + getString(kindOf(order.getType())) + " "
                  + MoneyFormatter.formatMoney(order.getMoney()) + "元  " + order.getCreatedOn());
            }
          }

          @Override
          protected void onErrorResult(ErrorResult errorResult) {
            adapter.clear();
            adapter.add(errorResult.getErrorMsg());
          }
        };
    // Any arguments at all, not just the type key, switch to the user's own list; a missing type
    // reads as 0.
    if (getArguments() != null) {
      task.getParams().setMine(true);
      task.getParams().setType(getArguments().getInt("WITHDRAW_TYPE"));
    }
    task.executeParallel();
  }

  /**
   * Maps an order's type to a label. Any type other than the two named ones shows the money label.
   */
  private static int kindOf(int type) {
    return type == MartianRPWithdrawOrder.TYPE_COMMISSION ? R.string.withdraw_kind_commission
        : type == MartianRPWithdrawOrder.TYPE_BOOK_COINS ? R.string.withdraw_kind_book_coins
        : R.string.withdraw_kind_money;
  }
}
