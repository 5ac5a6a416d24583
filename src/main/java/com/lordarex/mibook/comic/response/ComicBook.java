/*
 * Holds one comic's metadata and maps it onto the app's general Book contract, so comic entries
 * can be listed and stored like other books. Fields marked as SqliteDao columns make up the comic
 * table row, keyed by bid. Several Book accessors are aliases for the same field: author and
 * authorName, cover and coverUrl, bookName and title, lastChapter and latestChapter, shortIntro
 * and intro, sourceId and bid. Many getters replace null with a default. Chained setters return
 * this, so toComicBook can build an instance in one expression.
 */
package com.lordarex.mibook.comic.response;

import com.lordarex.libmars.utils.TimeUtil;
import com.lordarex.libsupport.DateUtil;
import com.lordarex.libsupport.SqliteDao;
import com.lordarex.libsupport.StringUtils;
import com.lordarex.mibook.lib.model.data.TYBookItem;
import com.lordarex.mibook.lib.model.data.abs.Book;

import java.util.Date;

@SqliteDao.Table(name = "comic")
public class ComicBook extends Book {

  /**
   * Primary key of the comic table; getSourceId and setSourceId read and write this same field.
   */
  @SqliteDao.Column
  @SqliteDao.Primary
  private String bid;

  @SqliteDao.Column
  private String title;

  /**
   * Unlike the annotated fields, intro, brtype, the two category ids, rank and createdOn carry no
   * SqliteDao.Column mark.
   */
  private String intro;

  private Integer brtype;

  @SqliteDao.Column
  private String authorName;

  @SqliteDao.Column
  private String coverUrl;

  @SqliteDao.Column
  private String categoryName;

  @SqliteDao.Column
  private String subCategoryName;

  private Integer categoryId;

  private Integer subCategoryId;

  @SqliteDao.Column
  private Integer allWords;

  @SqliteDao.Column
  private Integer status;

  @SqliteDao.Column
  private String keyword;

  @SqliteDao.Column
  private Integer chapterSize;

  /**
   * Raw update time of the latest chapter; getLastUpdated and getUpdateDateString both derive
   * their values from it.
   */
  @SqliteDao.Column
  private Long latestChapterUpdateTime;

  @SqliteDao.Column
  private String latestChapter;

  @SqliteDao.Column
  private String cpName;

  @SqliteDao.Column
  private String freeType;

  private Integer rank;

  private Long createdOn;

  /**
   * Copies name, cover, author, intro and category name from a store item, and takes the id from
   * getSourceOrBid. Sub category, status and counts stay unset. A null item gives null.
   */
  public static ComicBook toComicBook(TYBookItem item) {
    if (item != null) {
      return new ComicBook().setTitle(item.getBookName())
          .setBid(item.getSourceOrBid())
          .setCoverUrl(item.getCoverUrl())
          .setAuthor(item.getAuthorName())
          .setIntro(item.getIntro())
          .setCategoryName(item.getCategoryName());
    }
    return null;
  }

  /**
   * A null word count reads as 0, so callers can unbox it without a check.
   */
  @Override
  public Integer getAllWords() {
    return allWords == null ? 0 : allWords;
  }

  @Override
  public void setLastChapter(String lastChapter) {
    this.latestChapter = lastChapter;
  }
  public ComicBook setAuthor(String author) {
    this.authorName = author;
    return this;
  }

  @Override
  public String getAuthor() {
    return authorName;
  }

  public String getAuthorName() {
    return authorName;
  }

  public String getBid() {
    return bid;
  }

  @Override
  public String getBookName() {
    return title;
  }

  /** The server sends no reader count for comics. */
  @Override
  public Long getBookReaders() {
    return null;
  }

  /**
   * Book needs a primitive here, so a missing brtype becomes 0; getBrtype below returns the raw
   * value, including null.
   */
  @Override
  public int getBrType() {
    return brtype == null ? 0 : brtype;
  }

  public Integer getBrtype() {
    return brtype;
  }

  /**
   * Prefers the more specific sub category name. For example, sub "" with category "Action" gives
   * "Action", while sub "Horror" wins over any category.
   */
  @Override
  public String getCategory() {
    if (!StringUtils.isEmpty(subCategoryName)) {
      return subCategoryName;
    } else {
      return categoryName;
    }
  }

  public Integer getCategoryId() {
    return categoryId;
  }

  public String getCategoryName() {
    return categoryName;
  }

  /**
   * A null chapter count reads as 0.
   */
  public Integer getChapterSize() {
    return chapterSize == null?0:chapterSize;
  }

  @Override
  public String getCover() {
    return coverUrl;
  }

  public String getCoverUrl() {
    return coverUrl;
  }

  public String getCpName() {
    return cpName;
  }

  public Long getCreatedOn() {
    return createdOn;
  }

  public String getFreeType() {
    return freeType;
  }

  public String getIntro() {
    return intro;
  }

  @Override
  public String getKeyword() {
    return keyword;
  }

  @Override
  public String getLastChapter() {
    return this.latestChapter;
  }

  /**
   * Converts the stored update time to a Date. Returns null when no time is set or when the
   * conversion throws.
   */
  @Override
  public Date getLastUpdated() {
    try {
      if (this.latestChapterUpdateTime != null) {
        return DateUtil.toDate(this.latestChapterUpdateTime);
      }
    } catch (Exception e) {

    }
    return null;
  }

  public String getLatestChapter() {
    return latestChapter;
  }

  public Long getLatestChapterUpdateTime() {
    return latestChapterUpdateTime;
  }

  /**
   * A missing rank reads as -1.
   */
  @Override
  public int getRank() {
    return rank == null ? -1 : rank;
  }

  public Integer getRawStatus() {
    return status;
  }

  /**
   * Never returns null: a null or empty intro becomes "".
   */
  @Override
  public String getShortIntro() {
    return StringUtils.isEmpty(intro) ? "" : intro;
  }

  @Override
  public String getSourceId() {
    return bid;
  }

  @Override
  public String getSourceName() {
    return "comics";
  }

  @Override
  public String getSourceUrl() {
    return "";
  }

  /**
   * Status 50 gives the 完结 label and any other non-null code gives 连载, so 0 and 49 both read as
   * 连载; null gives an empty string.
   */
  @Override
  public String getStatus() {
    if (status == null) {
      return "";
    }
    if (status == 50) {
      return "完结";
    } else {
      return "连载";
    }
  }

  public Integer getSubCategoryId() {
    return subCategoryId;
  }

  public String getSubCategoryName() {
    return subCategoryName;
  }

  public String getTitle() {
    return title;
  }

  public void setAllWords(Integer allWords) {
    this.allWords = allWords;
  }

  @Override
  public void setAuthorName(String authorName) {
    this.authorName = authorName;
  }

  public void setBrtype(Integer brtype) {
    this.brtype = brtype;
  }

  public void setCategoryId(Integer categoryId) {
    this.categoryId = categoryId;
  }

  public ComicBook setCategoryName(String categoryName) {
    this.categoryName = categoryName;
    return this;
  }

  public void setChapterSize(Integer chapterSize) {
    this.chapterSize = chapterSize;
  }

  public ComicBook setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
    return this;
  }

  /**
   * Every comic counts as free, whatever freeType holds.
   */
  @Override
  public boolean isFreeBook() {
    return true;
  }

  public void setCpName(String cpName) {
    this.cpName = cpName;
  }

  public void setCreatedOn(Long createdOn) {
    this.createdOn = createdOn;
  }

  public void setFreeType(String freeType) {
    this.freeType = freeType;
  }

  /**
   * setIntro and setShortIntro both write intro; this chained form is the one toComicBook uses.
   */
  public ComicBook setIntro(String intro) {
    this.intro = intro;
    return this;
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  public void setLatestChapter(String latestChapter) {
    this.latestChapter = latestChapter;
  }

  @Override
  public void setLatestChapterUpdateTime(Long latestChapterUpdateTime) {
    this.latestChapterUpdateTime = latestChapterUpdateTime;
  }

  public void setRank(Integer rank) {
    this.rank = rank;
  }

  @Override
  public void setShortIntro(String shortIntro) {
    this.intro = shortIntro;
  }

  @Override
  public void setSourceId(String sourceId) {
    try {
      this.bid = sourceId;
    } catch (Exception e) {

    }
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  public void setSubCategoryId(Integer subCategoryId) {
    this.subCategoryId = subCategoryId;
  }

  public void setSubCategoryName(String subCategoryName) {
    this.subCategoryName = subCategoryName;
  }

  public ComicBook setTitle(String title) {
    this.title = title;
    return this;
  }

  /**
   * Keeps the superclass string when it has one. Only when that string is empty and an update time
   * exists does it format latestChapterUpdateTime; otherwise the empty or null value passes
   * through.
   */
  @Override
  public String getUpdateDateString() {
    String updateDateString = super.getUpdateDateString();
    if (StringUtils.isEmpty(updateDateString)) {
      if (this.latestChapterUpdateTime != null) {
        updateDateString = TimeUtil.formatTime(this.latestChapterUpdateTime);
      }
    }
    return updateDateString;
  }

  public ComicBook setBid(String bid) {
    this.bid = bid;
    return this;
  }

  @Override
  public void setBookName(String bookName) {
    this.title = bookName;
  }

  @Override
  public void setCover(String cover) {
    this.coverUrl = cover;
  }
}
