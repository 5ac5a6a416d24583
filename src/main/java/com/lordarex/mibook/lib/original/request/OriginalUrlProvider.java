/*
 * Supplies the fixed base address that ORBookParams, CPORBooksChaptersParams and
 * CPORBooksListParams send their requests to.
 */
package com.lordarex.mibook.lib.original.request;

import com.lordarex.libcomm.http.requests.BaseUrlProvider;

/** The server of the original (txs) books: lists, details and chapters. */
public class OriginalUrlProvider extends BaseUrlProvider {
  @Override
  public String getBaseUrl() {
    return "https://original.bookapp.example/";
  }
}
