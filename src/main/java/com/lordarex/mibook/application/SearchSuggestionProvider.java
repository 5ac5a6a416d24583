/*
 * Stores and serves recent search queries through SearchRecentSuggestionsProvider under AUTHORITY,
 * which must match the authority declared for this provider.
 */
package com.lordarex.mibook.application;

import android.content.SearchRecentSuggestionsProvider;

/** The recent searches, the suggestions that the book search's searchable metadata names. */
public class SearchSuggestionProvider extends SearchRecentSuggestionsProvider {
  public static final String AUTHORITY = "com.lordarex.mibook.SearchSuggestionProvider";
  /**
   * DATABASE_MODE_QUERIES keeps only the query text, one line per suggestion.
   */
  public static final int MODE = DATABASE_MODE_QUERIES;

  public SearchSuggestionProvider() {
    setupSuggestions(AUTHORITY, MODE);
  }
}
