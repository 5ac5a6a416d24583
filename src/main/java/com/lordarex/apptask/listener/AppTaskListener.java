/*
 * A download calls these in order: started, then either failed, or finished followed by install
 * finished once the package is added.
 */
package com.lordarex.apptask.listener;

import com.lordarex.apptask.data.AppTask;

/** What happens to a promoted app's download and install. */
public interface AppTaskListener {
  void onDownloadStarted(AppTask task);

  void onDownloadFinished(AppTask task);

  void onDownloadFailed(AppTask task);

  void onInstallFinished(AppTask task);
}
