package com.lordarex.mibook.application;

import com.google.gson.reflect.TypeToken;
import com.lordarex.libcomm.utils.GsonUtils;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.mibook.lib.model.manager.BookManager;
import com.lordarex.mibook.lib.model.manager.PasswordManager;
import com.lordarex.mibook.lib.model.storage.ReadingRecordStorage;
import com.lordarex.mibook.lib.model.data.MiUrlItem;
import com.lordarex.mibook.lib.model.manager.SearchEngineManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedList;

/**
 * The app's application class: its settings and managers.
 */
public class MiConfigSingleton extends ConfigSingleton {

  public static MiConfigSingleton getInstance() {
    return (MiConfigSingleton) ConfigSingleton.getInstance();
  }

  // issue 3
  public final SearchEngineManager searchEngineManager = new SearchEngineManager();
  private boolean urlHistoryChanged;

  /** The browser's saved URL history, oldest first (empty when none was saved). */
  public LinkedList<MiUrlItem> loadUrlHistory() {
    File file = new File(getFilesDir(), "url_history.json");
    try {
      if (file.exists()) {
        LinkedList<MiUrlItem> items = GsonUtils.getGson().fromJson(
            new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
            new TypeToken<LinkedList<MiUrlItem>>() {}.getType());
        if (items != null) {
          return items;
        }
      }
    } catch (IOException | RuntimeException e) {
      android.util.Log.w("MiConfigSingleton", "url history unreadable", e);
    }
    return new LinkedList<>();
  }

  /** Saves the browser's URL history when it changed since the last save. */
  public void saveUrlHistory(LinkedList<MiUrlItem> items) throws IOException {
    if (urlHistoryChanged) {
      Files.write(new File(getFilesDir(), "url_history.json").toPath(),
          GsonUtils.getGson().toJson(items).getBytes(StandardCharsets.UTF_8));
      urlHistoryChanged = false;
    }
  }

  public void markUrlHistoryChanged() {
    urlHistoryChanged = true;
  }

  // issue 4

  // issue 5
  public final BookManager bookManager = new BookManager(this);
  public final PasswordManager passwordManager = new PasswordManager(this);

  public ReadingRecordStorage getReadingRecordClient() {
    return ReadingRecordStorage.getInstance();
  }

  // issue 6

  // issue 7

  // issue 8

  // issue 9

  // issue 10

  // issue 11

  // issue 12

  // issue 13

  // issue 14
}
