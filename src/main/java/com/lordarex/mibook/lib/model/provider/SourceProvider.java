/*
 * Identifies a book by the pair of source name and source id.
 */
package com.lordarex.mibook.lib.model.provider;

/**
 * Names one book in one source: the source's name and the book's id there.
 */
public interface SourceProvider {
  String getSourceName();

  String getSourceId();
}
