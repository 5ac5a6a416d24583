package com.lordarex.mibook.application;

import android.content.Context;

import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.mibook.R;
import com.lordarex.mibook.lib.model.manager.BookManager;
import com.lordarex.mibook.lib.model.manager.SearchEngineManager;

/**
 * The app's application class: its settings and managers.
 */
public class MiConfigSingleton extends ConfigSingleton {

  public static MiConfigSingleton getInstance() {
    return (MiConfigSingleton) ConfigSingleton.getInstance();
  }

  // issue 3

  // issue 4
  public final SearchEngineManager searchEngineManager = new SearchEngineManager();
  private final AppConfig appConfig = new AppConfig();

  public AppConfig getAppConfig() {
    return appConfig;
  }

  /** The reader's channel (1: boys, 2: girls), which the book lists and rankings follow. */
  public int getCtype() {
    return getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("ctype", 1);
  }

  public boolean isNightMode() {
    return getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("night_mode", false);
  }

  public void clearSearchHistory() {
    searchEngineManager.getSearchSuggestions().clearHistory();
  }

  public int getBookCoverPlaceholder() {
    return R.drawable.ic_book_cover;
  }

  public int getImageErrorPlaceholder() {
    return R.drawable.ic_image_error;
  }

  public int getAppIconPlaceholder() {
    return R.drawable.ic_app_icon;
  }

  // issue 5
  public final BookManager bookManager = new BookManager(this);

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
