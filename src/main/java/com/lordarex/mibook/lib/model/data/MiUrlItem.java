/*
 * Concrete UrlItem with public title and url; getUrl returns the url field as is, and UrlItem does
 * not use title.
 */
package com.lordarex.mibook.lib.model.data;

import com.lordarex.mibook.lib.model.data.abs.UrlItem;

/** A titled web address (browser history, category links). */
public class MiUrlItem extends UrlItem {
  public String title;
  public String url;

  public MiUrlItem(String title, String url) {
    this.title = title;
    this.url = url;
  }

  @Override
  public String getUrl() {
    return url;
  }
}
