/*
 * Pairs one day with a set of book ids.
 */
package com.lordarex.mibook.data;

import java.util.Set;

/**
 * The shelf books notified of an update on one day: the date (yyyy-MM-dd) and their ids.
 */
public class MiBookidItem {
  private String date;
  /**
   * The constructor stores the given set itself, not a copy. Changes made through this public
   * field or through getMibookId are seen by every holder of that set.
   */
  public Set<String> mibookid;

  public MiBookidItem(String date, Set<String> ids) {
    this.date = date;
    this.mibookid = ids;
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public Set<String> getMibookId() {
    return mibookid;
  }
}
