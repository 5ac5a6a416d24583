package com.lordarex.mibook.lib.model.data.abs;

/** An entry that opens a web address. */
public abstract class UrlItem {
  public abstract String getUrl();
}
