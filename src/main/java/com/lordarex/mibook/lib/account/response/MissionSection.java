/*
 * Mutable group of MissionItems under a title. Both fields are set through setters, and
 * setMissionItems keeps the caller's list itself rather than a copy.
 */
package com.lordarex.mibook.lib.account.response;

import java.util.List;

/** A titled group of missions. */
public class MissionSection {
  private String title;
  private List<MissionItem> missionItems;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public List<MissionItem> getMissionItems() {
    return missionItems;
  }

  public void setMissionItems(List<MissionItem> missionItems) {
    this.missionItems = missionItems;
  }
}
