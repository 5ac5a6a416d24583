package com.lordarex.apptask.data;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad library's list of ad items. */
public class AppTaskList {
  private final List<AppTask> apps = new ArrayList<>();

  public List<AppTask> getApps() {
    return apps;
  }
}
