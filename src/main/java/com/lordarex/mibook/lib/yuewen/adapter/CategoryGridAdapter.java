/*
 * Feeds a grid of category names, one TextView per cell, inflated from yw_category_item or reused
 * when the grid hands back an old cell. The free type is fixed at construction and only carried
 * for callers, while the category list can be swapped at any time.
 */
package com.lordarex.mibook.lib.yuewen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.lib.yuewen.response.YWCategory;

import java.util.ArrayList;
import java.util.List;

/** The grid of one free type's categories. */
public class CategoryGridAdapter extends BaseAdapter {
  private final Context context;
  private final int freeType;
  /**
   * Starts empty so getCount is 0 before any list arrives; setCategoryList stores the caller's
   * list itself, not a copy.
   */
  private List<YWCategory> categoryList = new ArrayList<>();

  public CategoryGridAdapter(Context context, int freeType) {
    this.context = context;
    this.freeType = freeType;
  }

  public int getFreeType() {
    return freeType;
  }

  public void setCategoryList(List<YWCategory> categoryList) {
    // Does not call notifyDataSetChanged, so the caller must do it or the grid keeps showing the
    // old rows.
    this.categoryList = categoryList;
  }

  @Override
  public int getCount() {
    return categoryList.size();
  }

  @Override
  public YWCategory getItem(int position) {
    return categoryList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The cast holds only while the root of yw_category_item is a TextView.
    TextView view = (TextView) (convertView != null ? convertView
        : LayoutInflater.from(context).inflate(R.layout.yw_category_item, parent, false));
    view.setText(getItem(position).getCategoryName());
    return view;
  }
}
