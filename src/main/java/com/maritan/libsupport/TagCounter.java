/*
 * Plain mutable pair of a tag name and its item count, with public fields and no checks.
 */
package com.maritan.libsupport;

/**
 * Counts of tags.
 */
public class TagCounter {
  /** A tag and the number of items under it. */
  public static class Entry {
    public String name;
    public long count;

    public Entry(String name, long count) {
      this.name = name;
      this.count = count;
    }
  }
}
