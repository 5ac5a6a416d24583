/*
 * Shows tag entries as the name followed by the count in brackets, over the caller's own list.
 * Callers can look a tag up by name or append one, and appending redraws the list.
 */
package com.lordarex.mibook.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.maritan.libsupport.TagCounter;

import java.util.List;

/**
 * The shelf's tags with their book counts, to archive books under.
 */
public class TagListAdapter extends BaseAdapter {
  private final Activity activity;
  private final List<TagCounter.Entry> tags;

  public TagListAdapter(Activity activity, List<TagCounter.Entry> tags) {
    this.activity = activity;
    this.tags = tags;
  }

  public TagCounter.Entry getTagItem(int position) {
    return tags.get(position);
  }

  /**
   * Scans the list in order and returns the first entry whose name equals the argument, or null if
   * none matches; with duplicate names the earlier entry wins.
   */
  public TagCounter.Entry findTag(String name) {
    for (TagCounter.Entry tag : tags) {
      if (tag.name.equals(name)) {
        return tag;
      }
    }
    return null;
  }

  public void addTag(TagCounter.Entry tag) {
    // No check for an existing name is made, so adding a name twice gives two rows, and findTag
    // returns the first of them.
    tags.add(tag);
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return tags.size();
  }

  @Override
  public Object getItem(int position) {
    return tags.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TextView view = (TextView) (convertView != null ? convertView : activity.getLayoutInflater()
        .inflate(android.R.layout.simple_list_item_1, parent, false));
    TagCounter.Entry tag = tags.get(position);
    // A tag named A with a count of 4 reads "A(4)".
    view.setText(tag.name + "(" + tag.count + ")");
    return view;
  }
}
