/*
 * Supplies the fixed base address that ChapterContentParams, SourceBookParams and
 * SourceSearchParams send their requests to.
 */
package com.lordarex.mibook.lib.model.request;

import com.lordarex.libcomm.http.requests.BaseUrlProvider;

/**
 * The book sources' server: book info, chapters and the search across sources.
 */
public class BookUrlProvider extends BaseUrlProvider {
  @Override
  public String getBaseUrl() {
    return "https://books.service.example/";
  }
}
