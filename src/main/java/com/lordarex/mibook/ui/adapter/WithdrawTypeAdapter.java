/*
 * Shows type names as centred text cells built in code. The selected cell gets a highlighted
 * border and the selected state. The selection starts at 0, and setSelectedIndex redraws.
 * isFirstSelected tells callers whether the first type is the one chosen.
 */
package com.lordarex.mibook.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordarex.mibook.R;

import java.util.List;

/** The withdrawal types of a grid (book coins, WeChat): one of them is selected. */
public class WithdrawTypeAdapter extends BaseAdapter {
  private final Context context;
  private final List<String> types;
  private int selectedIndex;

  public WithdrawTypeAdapter(Context context, List<String> types) {
    this.context = context;
    this.types = types;
  }

  public void setSelectedIndex(int index) {
    selectedIndex = index;
    notifyDataSetChanged();
  }

  public boolean isFirstSelected() {
    return selectedIndex == 0;
  }

  @Override
  public int getCount() {
    return types.size();
  }

  @Override
  public Object getItem(int position) {
    return types.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Reuses a recycled view only if it is a TextView; any other view is replaced by a new one.
    TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
    view.setGravity(Gravity.CENTER);
    // Padding is given in pixels, not density-independent units, so the cell height differs with
    // screen density.
    view.setPadding(0, 20, 0, 20);
    view.setText(types.get(position));
    view.setSelected(position == selectedIndex);
    // Both the background and the selected state are set on every bind, so recycled cells never
    // keep a stale highlight.
    view.setBackgroundResource(position == selectedIndex ? R.drawable.border_background_yellow
        : R.drawable.border_button_round_default);
    return view;
  }
}
