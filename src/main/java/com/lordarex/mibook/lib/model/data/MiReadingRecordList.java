package com.lordarex.mibook.lib.model.data;

import java.util.ArrayList;
import java.util.List;

/** A list of reading records, most recent first (stored as JSON). */
public class MiReadingRecordList {
  private List<MiReadingRecord> miReadingRecords = new ArrayList<>();

  public List<MiReadingRecord> getMiReadingRecords() {
    if (miReadingRecords == null) {
      miReadingRecords = new ArrayList<>();
    }
    return miReadingRecords;
  }
}
