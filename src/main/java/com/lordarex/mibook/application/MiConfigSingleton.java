package com.lordarex.mibook.application;

import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.mibook.lib.model.manager.BookManager;
import com.lordarex.mibook.lib.model.storage.ReadingRecordStorage;

/**
 * The app's application class: its settings and managers.
 */
public class MiConfigSingleton extends ConfigSingleton {

  public static MiConfigSingleton getInstance() {
    return (MiConfigSingleton) ConfigSingleton.getInstance();
  }

  // issue 3

  // issue 4

  // issue 5
  public final BookManager bookManager = new BookManager(this);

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
