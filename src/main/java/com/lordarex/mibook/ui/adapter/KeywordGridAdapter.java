/*
 * Holds a growing list of keyword strings and renders each one into the text view of the
 * keyword_grid_item layout.
 */
package com.lordarex.mibook.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordarex.mibook.R;

import java.util.ArrayList;
import java.util.List;

/** The hot keywords, one a cell. */
public class KeywordGridAdapter extends BaseAdapter {
  private final Activity activity;
  private final List<String> keywords = new ArrayList<>();

  public KeywordGridAdapter(Activity activity) {
    this.activity = activity;
  }

  public void setKeywords(List<String> keywords) {
    // Appends to the held keywords rather than replacing them, so clear() must come first to show
    // only a new set. Neither method redraws the grid by itself.
    this.keywords.addAll(keywords);
  }

  public String getKeyword(int position) {
    return keywords.get(position);
  }

  public void clear() {
    keywords.clear();
  }

  @Override
  public int getCount() {
    return keywords.size();
  }

  @Override
  public Object getItem(int position) {
    return keywords.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      // Inflates only when no recycled view is passed in; a recycled cell already has the layout,
      // so only its text is reset below.
      convertView = activity.getLayoutInflater().inflate(R.layout.keyword_grid_item, parent, false);
    }
    ((TextView) convertView.findViewById(R.id.keyword_text)).setText(keywords.get(position));
    return convertView;
  }
}
