/*
 * Has no fields of its own; its only content is the request method "yw/free_types".
 */
package com.lordarex.mibook.lib.yuewen.request;

import com.lordarex.mibook.lib.account.request.TYHttpGetParams;

/** Params of the free types and their categories. */
public class YWFreeTypeParams extends TYHttpGetParams {
  @Override
  public String getRequestMethod() {
    return "yw/free_types";
  }
}
