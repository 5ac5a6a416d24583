/*
 * Returns "" rather than null, so HttpClient sends a POST even when a subclass adds no body.
 */
package com.lordarex.libcomm.http.requests;

/** A request sent as a POST; its body is {@link #getPostContent()} (empty by default). */
public abstract class HttpPostParams extends HttpGetParams {
  public HttpPostParams(BaseUrlProvider urlProvider) {
    super(urlProvider);
  }

  @Override
  public String getPostContent() {
    return "";
  }
}
