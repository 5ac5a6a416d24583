/*
 * One free type: its int code (0 when unset), its display name, and its list of categories.
 */
package com.lordarex.mibook.lib.yuewen.response;

import java.util.List;

/** A free type (男生, 女生, 出版) and its categories. */
public class YWFreeType {
  private int freeType;
  private String name;
  private List<YWCategory> categoryList;

  public int getFreeType() {
    return freeType;
  }

  public String getName() {
    return name;
  }

  public List<YWCategory> getCategoryList() {
    return categoryList;
  }
}
