/*
 * A RecyclerView adapter that draws one cell per day of a check-in cycle. setCheckinDays sets both
 * the cycle length and the number of days done, then redraws every cell.
 */
package com.lordarex.mibook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordarex.mibook.R;

/** The check-in grid: one cell a day of the full count, the days checked in marked. */
public class BonusCoinAdapter extends RecyclerView.Adapter<BonusCoinAdapter.Holder> {
  private final Context context;
  private int checkinDays;
  /**
   * Seven cells until setCheckinDays supplies the real count.
   */
  private int fullDays = 7;

  public BonusCoinAdapter(Context context) {
    this.context = context;
  }

  public void setCheckinDays(int days, int fullDays) {
    this.checkinDays = days;
    this.fullDays = fullDays;
    notifyDataSetChanged();
  }

  @Override
  public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new Holder(LayoutInflater.from(context).inflate(R.layout.bonus_coin_item, parent, false));
  }

  @Override
  public void onBindViewHolder(Holder holder, int position) {
    holder.day.setText(context.getString(R.string.checkin_day, position + 1));
    // The selected state marks the days done. Example: checkinDays 3 selects positions 0–2,
    // labelled days 1–3 through the checkin_day format.
    holder.day.setSelected(position < checkinDays);
  }

  @Override
  public int getItemCount() {
    return fullDays;
  }

  /** One day. */
  static class Holder extends RecyclerView.ViewHolder {
    final TextView day;

    Holder(View view) {
      super(view);
      day = view.findViewById(R.id.bonus_coin_day);
    }
  }
}
