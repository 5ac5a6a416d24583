/*
 * String constants for the withdrawal reward-video ad: separate slot ids and tags for new and old
 * users, all sharing one ad type.
 */
package com.lordarex.mibook.application;

/** The ad slots the app shows. */
public class AdConfig {
  public static final String NEW_USER_WITHDRAW_AD_ID = "withdraw_video_new";
  public static final String OLD_USER_WITHDRAW_AD_ID = "withdraw_video_old";
  public static final String WITHDRAW_AD_TYPE = "reward_video";
  public static final String NEW_USER_WITHDRAW_AD_TAG = "withdraw_new_user";
  public static final String OLD_USER_WITHDRAW_AD_TAG = "withdraw_old_user";
}
