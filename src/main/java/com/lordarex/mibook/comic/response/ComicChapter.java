/*
 * Describes one stored comic chapter row, linked to its comic by bid and to its neighbours by
 * nextCid and prevCid. It answers the Chapter contract with fixed values: never VIP, always free,
 * and no source link.
 */
package com.lordarex.mibook.comic.response;

import com.lordarex.libsupport.SqliteDao;
import com.lordarex.mibook.lib.model.data.abs.Chapter;

@SqliteDao.Table(name = "comicchapter")
public class ComicChapter extends Chapter {

  /**
   * Row id generated by the database; cid is the chapter's own unique key.
   */
  @SqliteDao.Autoincr
  @SqliteDao.Column
  private Integer _id;
  @SqliteDao.Column
  @SqliteDao.Unique
  private String cid;

  @SqliteDao.Column
  private String title;

  @SqliteDao.Column
  private String bid;

  @SqliteDao.Column
  private String nextCid;

  @SqliteDao.Column
  private String prevCid;

  @SqliteDao.Column
  private Long modifiedOn;

  @SqliteDao.Column
  private String pic;

  public String getBid() {
    return bid;
  }

  @Override
  public boolean isVipChapter() {
    return false;
  }

  public String getCid() {
    return cid;
  }

  public Long getModifiedOn() {
    return modifiedOn;
  }

  public String getNextCid() {
    return nextCid;
  }

  @Override
  public String getSrcLink() {
    return "";
  }

  /**
   * Ignores the given link, so getSrcLink always stays empty.
   */
  @Override
  public void setSrcLink(String src) {

  }

  public String getPic() {
    return pic;
  }

  public String getPrevCid() {
    return prevCid;
  }

  @Override
  public String getTitle() {
    return title;
  }

  public void setBid(String bid) {
    this.bid = bid;
  }

  public void setCid(String cid) {
    this.cid = cid;
  }

  public void setModifiedOn(Long modifiedOn) {
    this.modifiedOn = modifiedOn;
  }

  public void setNextCid(String nextCid) {
    this.nextCid = nextCid;
  }

  public void setPic(String pic) {
    this.pic = pic;
  }

  public void setPrevCid(String prevCid) {
    this.prevCid = prevCid;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public boolean isFree() {
    return true;
  }
}
