/*
 * Immutable pair naming a book within one source. It is also where the colon-joined source string
 * is built for Book and BookManager.
 */
package com.lordarex.mibook.lib.model.data;

import com.lordarex.mibook.lib.model.provider.SourceProvider;

/**
 * A book's place in one source: the source's name and the book's id there.
 */
public class Source implements SourceProvider {
  private final String sourceName;
  private final String sourceId;

  public Source(String sourceName, String sourceId) {
    this.sourceName = sourceName;
    this.sourceId = sourceId;
  }

  @Override
  public String getSourceName() {
    return sourceName;
  }

  @Override
  public String getSourceId() {
    return sourceId;
  }

  /** The key of a book in one source: {@code sourceName:sourceId}. */
  public static String toSourceString(String sourceName, String sourceId) {
    // No escaping is done: ("a", "1") gives "a:1", and a null part becomes the text "null".
    return sourceName + ":" + sourceId;
  }
}
