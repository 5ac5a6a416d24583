/*
 * Parameters for requesting one news article. The fields marked @GetParam are the GET parameters,
 * getRequestMethod names the endpoint, and NewsUrlProvider gives the base URL.
 */
package com.lordarex.libnews.request;

import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.annotations.GetParam;

/** One news article by id (with the user's uid, whether it rewarded the user already). */
public class NewsItemParams extends HttpGetParams {
  @GetParam
  private Long uid;

  @GetParam
  private String newsId;

  @GetParam
  private Integer channelId;

  public NewsItemParams() {
    super(new NewsUrlProvider());
  }

  @Override
  public String getRequestMethod() {
    return "news/item";
  }

  public void setUid(Long uid) {
    this.uid = uid;
  }

  public void setNewsId(String newsId) {
    this.newsId = newsId;
  }

  /**
   * Takes an int but stores it boxed, so the field is null until this is called.
   */
  public void setChannelId(int channelId) {
    this.channelId = channelId;
  }
}
