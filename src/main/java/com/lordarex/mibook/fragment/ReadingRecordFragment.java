/*
 * Drives the reading history screen. onResume calls loadRecords, which copies every record from
 * ReadingRecordStorage into records and rebuilds the rows, the choice mode and the delete button
 * for the current edit mode. Outside edit mode, a tap calls openRecord. Inside it, taps only check
 * rows, and the delete button calls deleteChecked, which removes the checked records and leaves
 * edit mode with a reload. setEditMode, refreshTheme, getRecordCount and isEditMode are public,
 * for callers outside the fragment.
 */
package com.lordarex.mibook.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MarsActivity;
import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.comic.ComicReadingActivity;
import com.lordarex.mibook.activity.reader.ReadingActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.comic.response.ComicBook;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.listener.BookListener;
import com.lordarex.mibook.lib.model.storage.ReadingRecordStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * The reading history: every reading record, the most recent first; a tap opens the book again
 * where it was left, and in edit mode the checked records can be deleted.
 */
public class ReadingRecordFragment extends Fragment {
  /**
   * Parallel to the list rows: position i in the list is records.get(i).
   */
  private final List<MiReadingRecord> records = new ArrayList<>();
  private ListView listView;
  private TextView deleteButton;
  /**
   * Decides both the choice mode and the row layout in loadRecords, and changes only through
   * setEditMode.
   */
  private boolean editMode;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_reading_record, container, false);
    listView = view.findViewById(R.id.record_list);
    listView.setEmptyView(view.findViewById(R.id.record_empty));
    listView.setOnItemClickListener((parent, v, position, id) -> {
      // In edit mode a tap only toggles the row's check, so nothing opens.
      if (!editMode) {
        openRecord(records.get(position));
      }
    });
    deleteButton = view.findViewById(R.id.record_delete);
    deleteButton.setOnClickListener(v -> deleteChecked());
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    loadRecords();
  }

  private void loadRecords() {
    records.clear();
    records.addAll(ReadingRecordStorage.getInstance().getReadingRecords());
    List<String> rows = new ArrayList<>();
    for (MiReadingRecord record : records) {
      // A record with no book name falls back to its source string, and the chapter title is
      // appended after a dot when present; name X with chapter Y gives X · Y.
      String name = record.getBookName() == null ? record.getSourceString() : record.getBookName();
      rows.add(record.getChapterTitle() == null ? name : name + " · " + record.getChapterTitle());
    }
    listView.setChoiceMode(editMode ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
    // Clears checks left from an earlier session, so a new edit session starts with nothing
    // selected.
    listView.clearChoices();
    listView.setAdapter(new ArrayAdapter<>(requireContext(), editMode
        ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1, rows));
    deleteButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
    refreshTheme();
  }

  /**
   * Opens a comic (fetched again from its source) in the comic reader, a book in the reader.
   */
  private void openRecord(MiReadingRecord record) {
    String source = record.getSourceString();
    // The source string is split at its first colon into a source name and an id. No colon, or a
    // null source, means nothing can be opened, and a message shows instead.
    int colon = source == null ? -1 : source.indexOf(':');
    if (colon < 0) {
      ((MarsActivity) requireActivity()).showMsg(getString(R.string.no_data));
      return;
    }
    // Any source name other than the comic one goes straight to ReadingActivity with the two parts
    // as extras; a source of abc:42 passes abc and 42.
    if (!new ComicBook().getSourceName().equals(source.substring(0, colon))) {
      startActivity(new Intent(requireActivity(), ReadingActivity.class)
          .putExtra(ReadingActivity.INTENT_SOURCE_NAME, source.substring(0, colon))
          .putExtra(ReadingActivity.INTENT_SOURCE_ID, source.substring(colon + 1)));
      return;
    }
    // A comic needs a fetched ComicBook before the comic reader can start, so the launch waits for
    // the manager's callback.
    MiConfigSingleton.getInstance().getComicManager().fetchBook(source.substring(colon + 1), new BookListener() {
      @Override
      public void onLoading(boolean loading) {
      }

      @Override
      public void onBookReceived(Book book) {
        // The callback may arrive after the fragment is detached, when requireActivity would
        // throw; isAdded prevents that.
        if (isAdded()) {
          ComicReadingActivity.launch(requireActivity(), (ComicBook) book, record);
        }
      }

      @Override
      public void onResultError(ErrorResult errorResult) {
        if (isAdded()) {
          ((MarsActivity) requireActivity()).showMsg(errorResult.getErrorMsg());
        }
      }
    });
  }

  private void deleteChecked() {
    // Checked positions are read once and records is not changed inside the loop, so each index
    // still matches its row. Each checked record is removed from storage by its source string and
    // from the comic manager.
    SparseBooleanArray checked = listView.getCheckedItemPositions();
    for (int i = 0; i < records.size(); i++) {
      if (checked.get(i)) {
        ReadingRecordStorage.getInstance().delete(records.get(i).getSourceString());
        MiConfigSingleton.getInstance().getComicManager().removeReadingRecord(records.get(i));
      }
    }
    // Leaving edit mode reloads from storage, which drops the deleted rows and hides the delete
    // button.
    setEditMode(false);
  }

  public void refreshTheme() {
    if (listView != null) {
      listView.setBackgroundColor(MiConfigSingleton.getInstance().getReadingBackgroundColor());
    }
  }

  public int getRecordCount() {
    return records.size();
  }

  public boolean isEditMode() {
    return editMode;
  }

  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
    // Before onCreateView has run, only the flag is stored; the views pick it up when onResume
    // loads the records.
    if (listView != null) {
      loadRecords();
    }
  }
}
