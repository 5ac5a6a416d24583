/*
 * A named rank-list URL entry with a description and a drawable id; it reports its URL's domain
 * through UrlUtils.
 */
package com.lordarex.mibook.data;

import com.lordarex.mibook.R;
import com.lordarex.mibook.core.base.utils.UrlUtils;
import com.lordarex.mibook.lib.model.data.MiUrlItem;

public class MiRank extends MiUrlItem {
    
  public String descript;
  
  public int resid = R.drawable.noimg;
   
  
  public MiRank(String name, String url, String descript, int resId) {
    super(name, url);
    this.descript = descript;
    this.resid = resId;
  }


  public String getDomain() {
    return UrlUtils.getDomain(this.getUrl());
  }

}
