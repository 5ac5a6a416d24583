/*
 * App task screen that applies the app's current theme and a back button, tracks each tab by task
 * name, and opens the video screen after the top poster is tapped.
 */
package com.lordarex.mibook.activity.promote;

import android.os.Bundle;
import android.view.View;

import com.lordarex.apptask.AppTaskActivity;
import com.lordarex.apptask.data.AppTask;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.core.base.analytics.EventTracker;

public class MiAppTaskDetailActivity extends AppTaskActivity {

  @Override
  public void onTab(AppTask task) {
    super.onTab(task);
    EventTracker.trackAppTask(this, task.name);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The theme is set before super.onCreate so that views inflated there pick it up.
    setTheme(MiConfigSingleton.getInstance().themeManager.getCurrentTheme().themeBackable);
    super.onCreate(savedInstanceState);
    setBackable(true);
  }

  @Override
  public void onTopPosterClick(View v) {
    super.onTopPosterClick(v);
    openActivity(VideoActivity.class);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
  }

}
