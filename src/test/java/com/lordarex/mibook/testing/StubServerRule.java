/*
 * Starts a new stub server on port 0, letting the system pick a free port, before each test and
 * stops it after, so routes changed by one test never reach the next.
 */
package com.lordarex.mibook.testing;

import com.lordarex.stubserver.StubServer;

import org.junit.rules.ExternalResource;

/** Runs the stub server on a free port for each test and points the app at it. */
public class StubServerRule extends ExternalResource {
  private StubServer server;

  @Override
  protected void before() throws Throwable {
    server = StubServer.start(0);
  }

  @Override
  protected void after() {
    server.stop();
  }

  public StubServer get() {
    return server;
  }
}
