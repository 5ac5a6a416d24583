/*
 * A Book that carries aggregated book metadata in nullable boxed fields and maps them onto the
 * Book getters. Source name and id are not set directly: getSourceName resolves them lazily from
 * the sources list. Callers must therefore call getSourceName before getSourceId. buildBook reads
 * both in that order and converts the record into an ORBook, but only for the txs source.
 */
package com.lordarex.mibook.data;

import com.lordarex.mibook.core.base.source.SourceParser;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.original.data.ORBook;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class AggBook extends Book {
  private String bookId;

  private String bookName;

  private String authorName;

  private String shortDesc;

  private String longDesc;

  private String coverUrl;

  private Integer categoryId;

  private String categoryName;

  private Integer authorId;

  private Integer brtype;

  private Long bookShelfCount;

  private String latestChapter;
  private Long latestChapterUpdateTime;

  private Integer chapterCount;

  private Integer wordCount;
  private Integer status;

  private String sourceName;
  private String sourceId;
  private List<String> sources;

  private Integer rank;

  // Prefers a "bdcs" source, drops "leidian" ones, else falls back to the first source or baidu.
  private void initSourceString() {
    // Resolution happens once; after sourceName is set, later calls keep the first result.
    if (sourceName == null) {
      if (sources != null && sources.size() > 0) {
        for (Iterator<String> it = sources.iterator(); it.hasNext(); ) {
          String source = it.next();
          if (source.startsWith("bdcs")) {
            sourceName = SourceParser.parseSourceName(source);
            sourceId = SourceParser.parseSourceId(source);
            return;
          } else if (source.startsWith("leidian")) {
            // Removal goes through the iterator, so the caller's sources list loses its leidian
            // entries without a concurrent-modification error.
            it.remove();
          }
        }
      }
      // This is reached when no entry starts with bdcs. Example: ["leidian:a", "xyz:b"] drops the
      // first entry, so xyz:b is parsed here.
      if (sources != null && sources.size() > 0) {
        String source = sources.get(0);
        sourceName = SourceParser.parseSourceName(source);
        sourceId = SourceParser.parseSourceId(source);
      } else {
        // A null or empty list, or one holding only leidian entries, falls back to baidu with id
        // 1.
        sourceName = "baidu";
        sourceId = "1";
      }
    }
  }

  public Book buildBook() {
    Book book = null;
    // getSourceName never returns null after initSourceString runs, and the call also fills
    // sourceId for the copy below.
    if (getSourceName().equals("txs")) {
      book = new ORBook();
    }
    // For any source other than txs, the method returns null.
    if (book != null) {
      book.setBookName(getBookName());
      book.setCover(getCover());
      book.setShortIntro(getShortIntro());
      book.setSourceId(getSourceId());
      book.setAuthorName(getAuthor());
      book.setLastChapter(getLastChapter());
    }
    return book;
  }

  @Override
  public Integer getAllWords() {
    return wordCount;
  }

  @Override
  public String getAuthor() {
    return authorName;
  }

  @Override
  public String getBookName() {
    return bookName;
  }
  
  @Override
  public Long getBookReaders() {
    return bookShelfCount;
  }

  @Override
  public int getBrType() {
    // An unset brtype is reported as 0.
    return null != brtype ? brtype.intValue() : 0;
  }

  @Override
  public String getCategory() {
    return categoryName;
  }

  @Override
  public String getCover() {
    return coverUrl;
  }

  @Override
  public Date getLastUpdated() {
    return null;
  }

  @Override
  public String getLastChapter() {
    return latestChapter;
  }


  @Override
  public int getRank() {
    // An unset rank is reported as -1.
    return null == rank ? -1 : rank.intValue();
  }

  @Override
  public String getShortIntro() {
    return shortDesc;
  }

  @Override
  public String getSourceId() {
    return sourceId;
  }

  @Override
  public String getSourceName() {
    initSourceString();
    return sourceName;
  }

  @Override
  public String getSourceUrl() {
    return null;
  }

  @Override
  public String getStatus() {
    return null;
  }

  @Override
  public void setAuthorName(String authorName) {
    this.authorName = authorName;
  }

  @Override
  public void setBookName(String bookName) {
    this.bookName = bookName;
  }

  @Override
  public void setCover(String cover) {
  }

  @Override
  public void setLastChapter(String lastChapterTitle) {
    this.latestChapter = lastChapterTitle;
  }

  @Override
  public void setLatestChapterUpdateTime(Long latestChapterUpdateTime) {
  }

  @Override
  public void setShortIntro(String shortIntro) {
  }

  @Override
  public void setSourceId(String sourceId) {
  }

}
