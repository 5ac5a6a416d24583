package com.lordarex.stubserver;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the account server (account.bookapp.example): the one stub user and its tokens
 * (smallest form; the account issue owns this class).
 */
public class AccountRoutes {
  public static final String HOST = "account.bookapp.example";
  static final long UID = 10001;

  private static AccountRoutes current;

  private final Random random = new Random();
  private final Set<String> tokens = new HashSet<>();

  public static AccountRoutes current() {
    return current;
  }

  public static AccountRoutes register(StubServer server) {
    current = new AccountRoutes();
    return current;
  }

  /** Signs the stub user in (a test's own call): a new token for it. */
  public synchronized String signIn() {
    String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    tokens.add(token);
    return token;
  }

  public long uid() {
    return UID;
  }

  /** The uid of the request's signed-in user; refuses one without the user's uid and token. */
  synchronized long checkUser(StubServer.Request request) throws StubServer.StubError {
    String token = request.param("token");
    if (token == null || !tokens.contains(token) || !String.valueOf(UID).equals(request.param("uid"))) {
      throw new StubServer.StubError(20009, "请先登录");
    }
    return UID;
  }
}
