/*
 * Builds a fixed list of category names once, at construction, and shows each as one line of text.
 * The list is a private copy, so later changes to the categories object do not appear until a new
 * adapter is made.
 */
package com.lordarex.mibook.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordarex.mibook.lib.model.data.BookStoreCategories;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories books can be moved to: "uncategorised" first, then the shelf's categories.
 */
public class CategoryGridAdapter extends BaseAdapter {
  private final Activity activity;
  private final List<String> items = new ArrayList<>();

  public CategoryGridAdapter(Activity activity, BookStoreCategories categories) {
    this.activity = activity;
    items.add(BookStoreCategories.NO_CATEGORY);
    // The loop starts at index 2, so the first two category entries are skipped. With
    // getCategorySize() of 5 the list holds NO_CATEGORY plus entries 2, 3 and 4, four rows in all;
    // with a size of 2 or less it holds only NO_CATEGORY.
    for (int i = 2; i < categories.getCategorySize(); i++) {
      items.add(categories.getCategoryItem(i));
    }
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The cast holds because the root of simple_list_item_1 is a TextView; a recycled view only
    // has its text reset.
    TextView view = (TextView) (convertView != null ? convertView : activity.getLayoutInflater()
        .inflate(android.R.layout.simple_list_item_1, parent, false));
    view.setText(items.get(position));
    return view;
  }
}
