package com.lordarex.mibook.lib.account;

/** The signed-in user of the app, if any. */
public class MiUserManager {
  private static final MiUserManager INSTANCE = new MiUserManager();

  /** A signed-in user: id and session token. */
  public static class MiUser {
    private Long uid;
    private String token;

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

  private MiUser user;

  public static MiUserManager getInstance() {
    return INSTANCE;
  }

  public boolean isLoggedIn() {
    return user != null;
  }

  public MiUser getUser() {
    return user;
  }

  public void setUser(MiUser user) {
    this.user = user;
  }
}
