/*
 * Returns fixed share title and summary strings from the app's resources, read through the shared
 * config object.
 */
package com.lordarex.mibook.lib.account;

import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.mibook.R;

/** The title and summary of a share that has none of its own. */
public class ShareDefaults {
  public static String getTitle() {
    return ConfigSingleton.getInstance().getString(R.string.share_default_title);
  }

  public static String getSummary() {
    return ConfigSingleton.getInstance().getString(R.string.share_default_summary);
  }
}
