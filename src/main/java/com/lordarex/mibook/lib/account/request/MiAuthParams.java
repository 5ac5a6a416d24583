/*
 * Fills uid and token from the user manager at construction, so params made before sign-in carry
 * nulls until the setters are used. Subclasses add only a method name and their own fields.
 */
package com.lordarex.mibook.lib.account.request;

import com.lordarex.libcomm.http.requests.BaseUrlProvider;
import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.mibook.lib.account.MiUser;
import com.lordarex.mibook.lib.account.MiUserManager;

/** Params of a request of the signed-in user: uid and token, on the account server by default. */
public abstract class MiAuthParams extends HttpGetParams {
  @GetParam
  private Long uid;

  @GetParam
  private String token;

  public MiAuthParams() {
    this(new AccountUrlProvider());
  }

  /**
   * Requests to other servers pass their own provider here.
   */
  public MiAuthParams(BaseUrlProvider urlProvider) {
    super(urlProvider);
    MiUser user = MiUserManager.getInstance().getUser();
    if (user != null) {
      uid = user.getUid();
      token = user.getToken();
    }
  }

  public void setUid(Long uid) {
    this.uid = uid;
  }

  public void setToken(String token) {
    this.token = token;
  }
}
