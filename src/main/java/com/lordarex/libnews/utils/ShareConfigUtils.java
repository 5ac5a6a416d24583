/*
 * Reads the share preference from the app's private share_config preferences, using
 * ConfigSingleton's instance as the Context so no caller context is needed.
 */
package com.lordarex.libnews.utils;

import android.content.Context;

import com.lordarex.libmars.common.ConfigSingleton;

/** The user's share settings. */
public class ShareConfigUtils {
  /** Whether a share goes to WeChat rather than QQ when both are installed (yes unless set). */
  public static boolean isWeixinSharePreferred() {
    return ConfigSingleton.getInstance().getSharedPreferences("share_config", Context.MODE_PRIVATE)
        .getBoolean("weixin_preferred", true);
  }
}
