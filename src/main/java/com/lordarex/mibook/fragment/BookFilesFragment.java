/*
 * Lists one directory's regular files whose extension is in the allowed set, sorted by name, and
 * opens the chosen one through LocalBooks. The folder, the extensions and a tag arrive as fragment
 * arguments from newInstance. onViewCreated rebuilds the files list and the adapter's names from
 * scratch in the same order, so a tapped position indexes the right File.
 */
package com.lordarex.mibook.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;

import com.lordarex.mibook.R;
import com.lordarex.mibook.utils.LocalBooks;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Lists the book files of one folder whose extension is one of the given ones; a tap opens the
 * file's book in the reader.
 */
public class BookFilesFragment extends ListFragment {
  private static final String ARG_PATH = "path";
  private static final String ARG_EXTENSIONS = "extensions";
  private static final String ARG_TAG = "tag";

  private final List<File> files = new ArrayList<>();

  public static BookFilesFragment newInstance(String path, String[] extensions, String tag) {
    BookFilesFragment fragment = new BookFilesFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PATH, path);
    args.putStringArray(ARG_EXTENSIONS, extensions);
    args.putString(ARG_TAG, tag);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setEmptyText(getString(R.string.book_files_empty));
    files.clear();
    // listFiles returns null when the path is not a readable directory, so that case leaves the
    // list empty and the empty text shows.
    File[] found = new File(requireArguments().getString(ARG_PATH)).listFiles();
    // Matching is exact against the lowercased extension, so the array must hold lowercase entries
    // without dots, such as txt.
    List<String> extensions = Arrays.asList(requireArguments().getStringArray(ARG_EXTENSIONS));
    if (found != null) {
      for (File file : found) {
        if (file.isFile() && extensions.contains(extensionOf(file))) {
          files.add(file);
        }
      }
    }
    // String.compareTo orders by character code, so names starting in uppercase come first: Zeta
    // sorts before alpha.
    Collections.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
    List<String> names = new ArrayList<>();
    for (File file : files) {
      names.add(file.getName());
    }
    setListAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
  }

  private static String extensionOf(File file) {
    String name = file.getName();
    int dot = name.lastIndexOf('.');
    // Takes the text after the last dot and lowercases it, so book.tar.GZ gives gz, while a name
    // with no dot gives an empty string.
    return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
  }

  @Override
  public void onListItemClick(@NonNull ListView l, @NonNull View v, int position, long id) {
    LocalBooks.open(requireActivity(), files.get(position));
  }
}
