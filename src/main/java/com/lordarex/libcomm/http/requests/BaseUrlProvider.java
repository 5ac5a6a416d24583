/*
 * getBaseUrl is called each time an address is built, so a provider may return a different base
 * later.
 */
package com.lordarex.libcomm.http.requests;

/**
 * Gives the base address (scheme, host, path prefix ending in '/') that a request's method is
 * appended to.
 */
public abstract class BaseUrlProvider {
  public abstract String getBaseUrl();
}
