/*
 * Wraps the apps array of a JSON answer; getApps returns null when the field is absent.
 */
package com.lordarex.apptask.data;

import java.util.List;

/** A list of app tasks. */
public class AppTaskList {
  private List<AppTask> apps;

  public List<AppTask> getApps() {
    return apps;
  }
}
