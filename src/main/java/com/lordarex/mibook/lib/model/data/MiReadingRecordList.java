/*
 * Holds the record list behind a getter that never returns null.
 */
package com.lordarex.mibook.lib.model.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent reading records, most recent first.
 */
public class MiReadingRecordList {
  private List<MiReadingRecord> miReadingRecords = new ArrayList<>();

  public List<MiReadingRecord> getMiReadingRecords() {
    // Guards against a null field, such as one left by reflection-based parsing, so callers can
    // always add to the result.
    if (miReadingRecords == null) {
      miReadingRecords = new ArrayList<>();
    }
    return miReadingRecords;
  }
}
