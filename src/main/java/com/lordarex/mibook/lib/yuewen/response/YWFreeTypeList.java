/*
 * Top-level answer of the free-types request, holding the list of free types.
 */
package com.lordarex.mibook.lib.yuewen.response;

import java.util.List;

/** The book store's free types. */
public class YWFreeTypeList {
  private List<YWFreeType> freeTypeList;

  public List<YWFreeType> getFreeTypeList() {
    return freeTypeList;
  }
}
