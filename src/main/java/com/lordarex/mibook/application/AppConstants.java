package com.lordarex.mibook.application;

/** The app's constants. */
public class AppConstants {
  /** Book search mode: every book whose title or author contains the keyword. */
  public static final int SEARCH_SOURCE = 0;
  /** Book search mode: titles and authors starting with the typed text. */
  public static final int SUGGESTION_SEARCH_MODE = 1;
}
