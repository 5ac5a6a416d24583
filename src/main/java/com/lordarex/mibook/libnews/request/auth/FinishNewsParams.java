/*
 * Common query of both news reward claims: the news id, ukey, tkey and channel are @GetParam
 * fields, the POST content is empty, and each subclass supplies only the request method.
 */
package com.lordarex.mibook.libnews.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.mibook.lib.account.request.MiAuthParams;

/** Claims a news reward (reading or sharing) for the signed-in user, sent as a POST. */
public abstract class FinishNewsParams extends MiAuthParams {
  @GetParam
  private String newsId;

  @GetParam
  private String ukey;

  @GetParam
  private String tkey;

  @GetParam
  private Integer channelId;

  @Override
  public String getPostContent() {
    return "";
  }

  public void setNewsId(String newsId) {
    this.newsId = newsId;
  }

  public void setUkey(String ukey) {
    this.ukey = ukey;
  }

  public void setTkey(String tkey) {
    this.tkey = tkey;
  }

  /**
   * Takes int but stores Integer, so channelId is null only until this runs.
   */
  public void setChannelId(int channelId) {
    this.channelId = channelId;
  }
}
