/*
 * Holds search rank entries in the order given and shows each as its rank followed by its keyword,
 * using the same cell layout as the keyword grid.
 */
package com.lordarex.mibook.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.lib.yuewen.response.TYSearchRank;

import java.util.ArrayList;
import java.util.List;

/** The search rank, one keyword a cell, with its place. */
public class RankGridAdapter extends BaseAdapter {
  private final Activity activity;
  private final List<TYSearchRank> ranks = new ArrayList<>();

  public RankGridAdapter(Activity activity) {
    this.activity = activity;
  }

  public void setSearchRanks(List<TYSearchRank> ranks) {
    // Appends to the held entries instead of replacing them, so clear() must come first to show
    // only a new set. Neither method redraws the grid by itself.
    this.ranks.addAll(ranks);
  }

  public TYSearchRank getRank(int position) {
    return ranks.get(position);
  }

  public void clear() {
    ranks.clear();
  }

  @Override
  public int getCount() {
    return ranks.size();
  }

  @Override
  public Object getItem(int position) {
    return ranks.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = activity.getLayoutInflater().inflate(R.layout.keyword_grid_item, parent, false);
    }
    TYSearchRank rank = ranks.get(position);
    ((TextView) convertView.findViewById(R.id.keyword_text))
        .setText(rank.getRank() + " " + rank.getKeyword());
    return convertView;
  }
}
