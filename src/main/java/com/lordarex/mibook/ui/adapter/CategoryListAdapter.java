/*
 * Reads names straight from the shared categories object on every call, so the count and rows
 * follow that object. It keeps one selected position, which the list draws as the checked row.
 * setSelectedPosition redraws the list, and getSelectedCategory turns the position back into a
 * name through the same object.
 */
package com.lordarex.mibook.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.lordarex.mibook.lib.model.data.BookStoreCategories;

/**
 * The shelf's categories as a list to filter by, the selected one marked.
 */
public class CategoryListAdapter extends BaseAdapter {
  private final Activity activity;
  private final BookStoreCategories categories;
  /**
   * Starts at 0, so the first category is selected until setSelectedPosition is called; any value
   * is stored as given.
   */
  private int selectedPosition;

  public CategoryListAdapter(Activity activity, BookStoreCategories categories) {
    this.activity = activity;
    this.categories = categories;
  }

  public void setSelectedPosition(int position) {
    selectedPosition = position;
    notifyDataSetChanged();
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  public String getSelectedCategory() {
    return categories.getCategoryItem(selectedPosition);
  }

  @Override
  public int getCount() {
    return categories.getCategorySize();
  }

  @Override
  public Object getItem(int position) {
    return categories.getCategoryItem(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    CheckedTextView view = (CheckedTextView) (convertView != null ? convertView : activity.getLayoutInflater()
        .inflate(android.R.layout.simple_list_item_single_choice, parent, false));
    view.setText((String) getItem(position));
    // Sets the checked state on every bind, not only on the selected row, because a recycled view
    // keeps the check of the row it showed before.
    view.setChecked(position == selectedPosition);
    return view;
  }
}
