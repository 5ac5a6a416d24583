/*
 * Keeps its own copy of book-coin options and binds each to a two-line text: the coin amount, then
 * a formatted price. One row is marked through the view's selected state. setData replaces the
 * options and setSelection moves the mark, and both redraw everything. A tap goes to the listener
 * with the row's current position, and the caller decides whether to select that row.
 */
package com.lordarex.mibook.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.lib.account.response.TYWithdrawBookCoins;
import com.lordarex.rpauth.utils.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

/** The book-coin options, one selected. */
public class WithdrawBookCoinsAdapter extends RecyclerView.Adapter<WithdrawBookCoinsAdapter.Holder> {
  /** A tap on an amount. */
  public interface OnItemClickListener {
    void onItemClick(int position, TYWithdrawBookCoins item);
  }

  private final Context context;
  private final List<TYWithdrawBookCoins> items = new ArrayList<>();
  private OnItemClickListener listener;
  /**
   * -1 means nothing is selected. setData leaves this value unchanged, so it can point past the
   * new list, and getSelectedItem then answers null.
   */
  private int selection = -1;

  public WithdrawBookCoinsAdapter(Context context, List<TYWithdrawBookCoins> items) {
    this.context = context;
    this.items.addAll(items);
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public void setData(List<TYWithdrawBookCoins> data) {
    items.clear();
    items.addAll(data);
    notifyDataSetChanged();
  }

  public void setSelection(int position) {
    selection = position;
    notifyDataSetChanged();
  }

  public TYWithdrawBookCoins getSelectedItem() {
    // Any index outside the list, including the initial -1, yields null.
    return selection >= 0 && selection < items.size() ? items.get(selection) : null;
  }

  @Override
  public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new Holder(LayoutInflater.from(context).inflate(R.layout.withdraw_item, parent, false));
  }

  @Override
  public void onBindViewHolder(Holder holder, int position) {
    TYWithdrawBookCoins item = items.get(position);
    // First line: the coin count followed by the coin label string. Second line: the money as
    // formatted by MoneyFormatter, with 元 appended.
    holder.title.setText(item.getBookCoins() + context.getString(R.string.txs_coin) + "\n" + MoneyFormatter.formatMoney(item.getMoney()) + "元");
    holder.itemView.setSelected(position == selection);
    holder.itemView.setOnClickListener(v -> {
      if (listener != null) {
        // Reads the holder's adapter position at click time instead of the bound position, so the
        // reported index and item match the row as it now stands.
        listener.onItemClick(holder.getAdapterPosition(), items.get(holder.getAdapterPosition()));
      }
    });
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /** One option. */
  static class Holder extends RecyclerView.ViewHolder {
    final TextView title;

    Holder(View view) {
      super(view);
      title = view.findViewById(R.id.withdraw_item_title);
    }
  }
}
