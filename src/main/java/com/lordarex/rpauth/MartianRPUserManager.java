package com.lordarex.rpauth;

/** The reward-account user's session: here, the clock the reward rules count with. */
public class MartianRPUserManager {
  public static long getCurrentTime() {
    return System.currentTimeMillis();
  }
}
