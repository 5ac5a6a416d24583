/*
 * Builds intents for the feedback and VIP screens with their extras. The VIP screen can be started
 * for a result under REQUEST_CODE_VIP, which the caller must match in its result handler.
 */
package com.lordarex.mibook.utils;

import android.app.Activity;
import android.content.Intent;

import com.lordarex.mibook.activity.FeedbackActivity;
import com.lordarex.mibook.activity.VipActivity;

/** Opens the app's shared screens. */
public class NavigationUtils {
  /** The request code of the VIP screen; the caller re-reads the account on its return. */
  public static final int REQUEST_CODE_VIP = 10024;

  /** The feedback screen, about {@code subject} and with {@code content} filled in (both may be null). */
  public static void startFeedbackActivity(Activity activity, String subject, String content) {
    Intent intent = new Intent(activity, FeedbackActivity.class);
    intent.putExtra(FeedbackActivity.EXTRA_SUBJECT, subject);
    intent.putExtra(FeedbackActivity.EXTRA_CONTENT, content);
    activity.startActivity(intent);
  }

  /** The VIP screen, opened from {@code source}. */
  public static void startVipActivity(Activity activity, String source, boolean forResult) {
    Intent intent = new Intent(activity, VipActivity.class);
    intent.putExtra(VipActivity.EXTRA_SOURCE, source);
    if (forResult) {
      // Only this branch reports back; with forResult false, the caller gets no result callback.
      activity.startActivityForResult(intent, REQUEST_CODE_VIP);
    } else {
      activity.startActivity(intent);
    }
  }
}
