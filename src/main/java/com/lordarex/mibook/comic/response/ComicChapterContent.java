/*
 * Holds a chapter's content as a list of picture strings keyed by cid, so length and emptiness are
 * counted in pictures rather than characters; text access returns an empty string.
 */
package com.lordarex.mibook.comic.response;

import com.lordarex.libsupport.SqliteDao;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;

import java.util.List;

@SqliteDao.Table(name = "tf_chapter_content")
public class ComicChapterContent extends ChapterContent {

  @SqliteDao.Column
  @SqliteDao.Primary
  private String cid;
  @SqliteDao.Column
  private String bid;
  /**
   * Title has no column mark, unlike cid, bid, pics and isTaked.
   */
  private String title;

  @SqliteDao.Column
  private List<String> pics;

  @SqliteDao.Column
  private Integer isTaked;

  public String getBid() {
    return bid;
  }

  public String getCid() {
    return cid;
  }

  /**
   * Three pictures give a length of 3; a null list gives 0.
   */
  @Override
  public int getContentLength() {
    return pics == null?0:pics.size();
  }

  @Override
  public String getTitle() {
    return title;
  }

  public List<String> getPics() {
    return pics;
  }

  @Override
  public boolean isEmpty() {
    return pics == null || pics.isEmpty();
  }

  public void setBid(String bid) {
    this.bid = bid;
  }

  public void setCid(String cid) {
    this.cid = cid;
  }

  public void setContent(List<String> content) {
    this.pics = content;
  }

  /**
   * Returns "" for every range because the content is pictures, not text.
   */
  @Override
  public String getContent(int start, int end) {
    return "";
  }

  @Override
  public void setSrcLink(String srcLink) {
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
