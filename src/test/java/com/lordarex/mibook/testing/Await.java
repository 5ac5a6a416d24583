/*
 * Polls a condition while running the main looper, so callbacks from background tasks get
 * delivered, and fails the test if the condition is still false after 10 s.
 */
package com.lordarex.mibook.testing;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Waits for background work: runs the main looper until the condition holds (10 s at most). */
public final class Await {
  private Await() {
  }

  public static void until(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 10000;
    while (true) {
      // Idling first runs main-thread callbacks that are due, so a condition set by one is seen on
      // this pass.
      ShadowLooper.idleMainLooper();
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("condition not met in 10 s");
      }
      try {
        // The pause gives background threads time to finish work that will post to the main
        // looper.
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }
}
