package com.lordarex.mibook.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The withdrawal kinds as tabs (book coins first, then WeChat), one selected. */
public class WithdrawTypeAdapter extends BaseAdapter {
  private final Context context;
  private final List<String> titles;
  private int selected;

  public WithdrawTypeAdapter(Context context, List<String> titles) {
    this.context = context;
    this.titles = titles;
  }

  public void setSelectedPosition(int position) {
    selected = position;
  }

  /** The first tab, book coins, is selected. */
  public boolean isBookCoinsSelected() {
    return selected == 0;
  }

  @Override
  public int getCount() {
    return titles.size();
  }

  @Override
  public Object getItem(int position) {
    return titles.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
    view.setText(titles.get(position));
    view.setPadding(16, 16, 16, 16);
    view.setSelected(position == selected);
    view.setTextColor(position == selected ? 0xFFE53935 : 0xFF666666);
    return view;
  }
}
