/*
 * Pairs a user id with its token; both stay null when built with the no-argument constructor.
 */
package com.lordarex.mibook.lib.account;

/** A signed-in user: the id and the token its requests carry. */
public class MiUser {
  private Long uid;
  private String token;

  public MiUser() {
  }

  public MiUser(Long uid, String token) {
    this.uid = uid;
    this.token = token;
  }

  public Long getUid() {
    return uid;
  }

  public String getToken() {
    return token;
  }
}
