/*
 * Category id and name; the id is boxed, so a missing id reads as null.
 */
package com.lordarex.mibook.lib.yuewen.response;

/** A book-store category (e.g. 玄幻) of one free type. */
public class YWCategory {
  private Integer categoryId;
  private String categoryName;

  public Integer getCategoryId() {
    return categoryId;
  }

  public String getCategoryName() {
    return categoryName;
  }
}
