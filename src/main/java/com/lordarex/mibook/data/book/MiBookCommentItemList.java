/*
 * Holds the comment list together with its score totals.
 */
package com.lordarex.mibook.data.book;

import java.util.List;

/** A book's comments, with the sum of their scores and their count. */
public class MiBookCommentItemList {
  /**
   * The average is scores divided by nComments. For example, 450 / 5 gives 90, but a null or zero
   * count must be checked first.
   */
  private Integer scores;
  private Integer nComments;
  private List<Comment> comments;

  public Integer getScores() {
    return scores;
  }

  public Integer getnComments() {
    return nComments;
  }

  public List<Comment> getComments() {
    return comments;
  }
}
