/*
 * Carries the query for one store-list page. Each @GetParam field is a boxed Integer that stays
 * null until its setter runs, so a request sets only the filters it needs.
 */
package com.lordarex.mibook.lib.yuewen.request;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.mibook.lib.account.request.TYHttpGetParams;

/**
 * Params of a book-store list: kind {@code btype} (200 rank, 202 finished, 203 new), rank
 * {@code rtype} (0 week, 1 month, 2 whole), {@code order} (finished: 0 recommended, 1 recent),
 * channel {@code ctype} (a free type, 0 all), category, and page.
 */
public class YWBooksParams extends TYHttpGetParams {
  @GetParam
  private Integer btype;
  @GetParam
  private Integer rtype;
  @GetParam
  private Integer order;
  @GetParam
  private Integer ctype;
  @GetParam
  private Integer freeType;
  @GetParam
  private Integer categoryId;
  @GetParam
  private Integer page;

  public void setBtype(Integer btype) {
    this.btype = btype;
  }

  public void setRtype(Integer rtype) {
    this.rtype = rtype;
  }

  public void setOrder(Integer order) {
    this.order = order;
  }

  public void setCtype(Integer ctype) {
    this.ctype = ctype;
  }

  public void setFreeType(Integer freeType) {
    this.freeType = freeType;
  }

  public void setCategoryId(Integer categoryId) {
    this.categoryId = categoryId;
  }

  public void setPage(Integer page) {
    this.page = page;
  }

  /**
   * Fixed request method name, shared by every store-list query; only the field values differ from
   * one query to the next.
   */
  @Override
  public String getRequestMethod() {
    return "yw/books";
  }
}
