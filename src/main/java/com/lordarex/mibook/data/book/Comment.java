/*
 * Holds a read-only comment record with no setters and no constructor arguments.
 */
package com.lordarex.mibook.data.book;

/** One user's comment on a book: a score from 0 to 100 and the text. */
public class Comment {
  /**
   * The boxed uid and createdOn stay null when unset. The primitive score stays at 0, which cannot
   * be told apart from a real zero.
   */
  private Long uid;
  private String nickname;
  private int score;
  private String content;
  private Long createdOn;

  public Long getUid() {
    return uid;
  }

  public String getNickname() {
    return nickname;
  }

  public int getScore() {
    return score;
  }

  public String getContent() {
    return content;
  }

  public Long getCreatedOn() {
    return createdOn;
  }
}
