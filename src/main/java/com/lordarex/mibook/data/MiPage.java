/*
 * A named URL entry for a page. It adds a drawable id, a logo flag and a flag for downloading
 * directly, and reports its domain through UrlUtils.
 */
package com.lordarex.mibook.data;

import com.lordarex.mibook.R;
import com.lordarex.mibook.core.base.utils.UrlUtils;
import com.lordarex.mibook.lib.model.data.MiUrlItem;

public class MiPage extends MiUrlItem {

  public boolean downloadDirectly = false;
   
  public int resid = R.drawable.noimg;

  public boolean hasLogo;

  /**
   * The shorter constructors default hasLogo to true and downloadDirectly to false.
   */
  public MiPage(String name, String url, int resid) {
    this(name, url, resid, true, false);
  }

  public MiPage(String name, String url, int resid, boolean hasLogo) {
    this(name, url, resid, hasLogo, false);
  }

  public MiPage(String name, String url, int resid, boolean hasLogo, boolean downloadDirectly) {
    super(name, url);
    this.resid = resid;
    this.hasLogo = hasLogo;
    this.downloadDirectly = downloadDirectly;
  }

  public String getDomain() {
    return UrlUtils.getDomain(this.getUrl());
  }

}
