/*
 * Shows free type names in rows of the yw_category_item layout. The selected row is highlighted
 * with a background colour and the selected state. The selection starts at row 0, and
 * setSelectedPosition redraws.
 */
package com.lordarex.mibook.ui.adapter.yuewen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.lib.yuewen.response.YWFreeType;

import java.util.List;

/** The list of free types; the selected one is highlighted. */
public class CategoryTitleAdapter extends BaseAdapter {
  private final Activity activity;
  private final List<YWFreeType> freeTypes;
  private int selectedPosition;

  public CategoryTitleAdapter(Activity activity, List<YWFreeType> freeTypes) {
    this.activity = activity;
    this.freeTypes = freeTypes;
  }

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return freeTypes.size();
  }

  @Override
  public Object getItem(int position) {
    return freeTypes.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The cast requires the root of the layout to be a TextView.
    TextView view = (TextView) (convertView != null ? convertView
        : activity.getLayoutInflater().inflate(R.layout.yw_category_item, parent, false));
    view.setText(freeTypes.get(position).getName());
    view.setSelected(position == selectedPosition);
    // A resource id of 0 clears the background, so a recycled row that was highlighted loses the
    // colour.
    view.setBackgroundResource(position == selectedPosition ? R.color.yw_selected_type : 0);
    return view;
  }
}
