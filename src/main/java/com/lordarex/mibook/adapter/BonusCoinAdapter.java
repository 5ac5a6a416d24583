package com.lordarex.mibook.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lordarex.libmars.common.ThemeManager;
import com.lordarex.mibook.R;

/** The check-in grid of the bonus pool: one cell per day of the full count, the days done marked. */
public class BonusCoinAdapter extends RecyclerView.Adapter<BonusCoinAdapter.DayHolder> {
  private final Context context;
  private int checkinDays;
  private int fullDays;

  public BonusCoinAdapter(Context context) {
    this.context = context;
  }

  public void setCheckinDays(int days, int fullDays) {
    this.checkinDays = days;
    this.fullDays = fullDays;
    notifyDataSetChanged();
  }

  @Override
  public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    TextView view = new TextView(context);
    view.setGravity(Gravity.CENTER);
    view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ThemeManager.dpToPx(40)));
    return new DayHolder(view);
  }

  @Override
  public void onBindViewHolder(DayHolder holder, int position) {
    boolean done = position < checkinDays;
    holder.day.setText(context.getString(R.string.bonus_checkin_day, position + 1));
    holder.day.setSelected(done);
    holder.day.setTextColor(ContextCompat.getColor(context, done ? R.color.colorYellow : R.color.colorGrey_Back));
  }

  @Override
  public int getItemCount() {
    return fullDays;
  }

  /** One day's cell. */
  static class DayHolder extends RecyclerView.ViewHolder {
    final TextView day;

    DayHolder(TextView view) {
      super(view);
      day = view;
    }
  }
}
