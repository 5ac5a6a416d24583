package com.lordarex.mibook.lib.model.provider;

/** Something that names a book in its source. */
public interface SourceProvider {
  String getSourceId();
}
