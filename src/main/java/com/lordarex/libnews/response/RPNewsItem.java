/*
 * Response model for one news article, the data of MartianGetNewsItemTask. It has only getters, so
 * its fields are set by whatever reads the response into this class.
 */
package com.lordarex.libnews.response;

import java.util.List;

/** A news article: its page, share page and images, and whether the user was rewarded for it. */
public class RPNewsItem {
  private String newsId;
  private String title;
  private String summary;
  private String contentUrl;
  private String shareUrl;
  private String shareImageUrl;
  /**
   * Null when the response did not set it, as the field has no initializer.
   */
  private List<String> imageUrls;
  private String ukey;
  private String tkey;
  /**
   * Primitive flags, so they are false unless set.
   */
  private boolean readBefore;
  private boolean shareBefore;

  public String getNewsId() {
    return newsId;
  }

  public String getTitle() {
    return title;
  }

  public String getSummary() {
    return summary;
  }

  public String getContentUrl() {
    return contentUrl;
  }

  public String getShareUrl() {
    return shareUrl;
  }

  public String getShareImageUrl() {
    return shareImageUrl;
  }

  public List<String> getImageUrls() {
    return imageUrls;
  }

  public String getUkey() {
    return ukey;
  }

  public String getTkey() {
    return tkey;
  }

  public boolean getReadBefore() {
    return readBefore;
  }

  public boolean getShareBefore() {
    return shareBefore;
  }
}
