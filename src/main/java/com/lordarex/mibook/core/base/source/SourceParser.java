/*
 * Splits a source string at its first colon into name and id.
 */
package com.lordarex.mibook.core.base.source;

/**
 * Reads a source string {@code sourceName:sourceId} (see Source.toSourceString).
 */
public class SourceParser {

  public static String parseSourceName(String sourceString) {
    int colon = sourceString == null ? -1 : sourceString.indexOf(':');
    // For example, "src:42" gives the name "src" and the id "42", and "a:b:c" gives the id "b:c".
    // A string with no colon is returned whole as the name with a null id, and null gives null for
    // both.
    return colon < 0 ? sourceString : sourceString.substring(0, colon);
  }

  public static String parseSourceId(String sourceString) {
    int colon = sourceString == null ? -1 : sourceString.indexOf(':');
    return colon < 0 ? null : sourceString.substring(colon + 1);
  }
}
