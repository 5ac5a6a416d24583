/*
 * Lists stored page visits. onResume asks loadItems for the list, reverses it so the newest comes
 * first, and builds a two-line adapter. onViewCreated sets the empty text and passes clicks to the
 * host activity. Subclasses change only loadItems and getEmptyTextRes.
 */
package com.lordarex.mibook.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.MiUrlItem;

import java.util.Collections;
import java.util.List;

/**
 * The pages the browser visited, newest first (title and address); a tap goes to the host
 * activity's {@link AdapterView.OnItemClickListener}.
 */
public class HistoryFragment extends ListFragment {

  /** The pages to list, oldest first. */
  protected List<MiUrlItem> loadItems() {
    return MiConfigSingleton.getInstance().loadUrlHistory();
  }

  protected int getEmptyTextRes() {
    return R.string.web_history_empty;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setEmptyText(getString(getEmptyTextRes()));
    // The host activity must implement OnItemClickListener, or this cast throws
    // ClassCastException. Clicks report positions in the reversed list.
    getListView().setOnItemClickListener((AdapterView.OnItemClickListener) requireActivity());
  }

  @Override
  public void onResume() {
    super.onResume();
    List<MiUrlItem> items = loadItems();
    // Reverses the returned list in place, so a stored order of A, B, C shows as C, B, A.
    Collections.reverse(items);
    // The adapter is rebuilt on every resume, so entries stored while the user was elsewhere
    // appear on return.
    setListAdapter(new ArrayAdapter<MiUrlItem>(requireContext(),
        android.R.layout.simple_list_item_2, android.R.id.text1, items) {
      @NonNull
      @Override
      public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        MiUrlItem item = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.title);
        ((TextView) row.findViewById(android.R.id.text2)).setText(item.url);
        return row;
      }
    });
  }
}
