/*
 * Fixes the method to post_comment and adds a score and text. The book fields and the user's uid
 * and token come from CommentParams.
 */
package com.lordarex.mibook.lib.model.request;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

/** Posts the signed-in user's score (0 to 100) and text on a book; sent as a POST. */
public class PostCommentParams extends CommentParams {
  @GetParam
  private Integer score;

  @GetParam
  private String content;

  public PostCommentParams() {
    super("post_comment");
  }

  public void setScore(int score) {
    this.score = score;
  }

  public void setContent(String content) {
    this.content = content;
  }

  /**
   * The body is always empty; score and content are carried only by the annotated fields.
   */
  @Override
  public String getPostContent() {
    return "";
  }
}
