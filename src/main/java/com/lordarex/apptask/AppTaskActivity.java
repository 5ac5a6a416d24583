/*
 * Shows the promoted apps decoded from the launching intent's JSON extra, one tab each, and lets
 * the user download the selected one. onCreate builds the tabs and then selects the first one.
 * Each selection goes through onTab, which stores the current task in the task field. The poster
 * click, openActivity and download all read that field, so they act on whichever tab was selected
 * last. Download progress comes back through an AppTaskListener, which shows messages and logs
 * each step under the APK file name.
 */
package com.lordarex.apptask;

import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.listener.AppTaskListener;
import com.lordarex.apptask.util.PackageUtils;
import com.lordarex.apptask.util.StatisticsTracker;
import com.lordarex.libcomm.utils.GsonUtils;
import com.lordarex.libmars.utils.ImageLoader;
import com.lordarex.mibook.core.base.activity.MiActivityBase;

import java.util.List;

/**
 * The screen of promoted apps (the {@link #EXTRA_TASKS} extra, a JSON list): one tab each, showing
 * its poster, name and description, and its download. Screens it opens get the shown task as
 * {@link #EXTRA_TASK}.
 */
public class AppTaskActivity extends MiActivityBase {
  public static final String EXTRA_TASKS = "app_tasks";
  public static final String EXTRA_TASK = "app_task";

  private List<AppTask> tasks;
  private AppTask task;
  private ImageView poster;
  private TextView name;
  private TextView description;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_app_task);
    poster = findViewById(R.id.at_poster);
    name = findViewById(R.id.at_name);
    description = findViewById(R.id.at_description);
    // The generic TypeToken is needed so Gson builds AppTask objects; a raw List type would give
    // untyped maps.
    tasks = GsonUtils.getGson().fromJson(getStringExtra(EXTRA_TASKS),
        new TypeToken<List<AppTask>>() { }.getType());
    findViewById(R.id.at_download).setOnClickListener(v -> download());
    TabLayout tabs = findViewById(R.id.at_tabs);
    for (AppTask each : tasks) {
      // Tabs are added unselected and before the listener exists, so no selection event fires
      // while they are built. Tab order matches list order, which lets onTabSelected map a
      // position straight back to tasks.
      tabs.addTab(tabs.newTab().setText(each.name), false);
    }
    tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        onTab(tasks.get(tab.getPosition()));
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });
    // Selecting the first tab after the listener is attached is what first calls onTab, filling
    // the views and the task field. Until then task is null.
    tabs.getTabAt(0).select();
  }

  /** Shows {@code task}, the selected tab's. */
  public void onTab(AppTask task) {
    // Kept so that a later poster click, download or openActivity acts on this tab's task.
    this.task = task;
    name.setText(task.name);
    description.setText(task.desc);
    ImageLoader.loadImage(this, task.posterUrl, poster, R.color.apptask_poster);
  }

  /** The poster was tapped (the layout's onClick). */
  public void onTopPosterClick(View v) {
    StatisticsTracker.logEvent(this, "poster", task.name);
  }

  @Override
  public void openActivity(Class<?> activity) {
    Bundle extras = new Bundle();
    // Only the task shown now travels to the opened screen. Gson leaves out its transient fields
    // (ad views and origin).
    extras.putString(EXTRA_TASK, GsonUtils.getGson().toJson(task));
    openActivity(activity, extras);
  }

  private void download() {
    // The name is guessed from the download URL with the APK MIME type as a hint; for example, a
    // path ending in reader.apk gives reader.apk. Because it is captured once, every tracker event
    // of this download carries the same label.
    final String fileName = URLUtil.guessFileName(task.downloadUrl, null,
        "application/vnd.android.package-archive");
    PackageUtils.downloadApp(this, task, fileName, new AppTaskListener() {
      @Override
      public void onDownloadStarted(AppTask task) {
        showMsg("已开始下载 " + task.name);
        StatisticsTracker.logDownloadStarted(AppTaskActivity.this, fileName);
      }

      @Override
      public void onDownloadFinished(AppTask task) {
        StatisticsTracker.logDownloadFinished(AppTaskActivity.this, fileName);
      }

      @Override
      public void onDownloadFailed(AppTask task) {
        showMsg("下载失败 " + task.name);
        StatisticsTracker.logDownloadFailed(AppTaskActivity.this, fileName);
      }

      @Override
      public void onInstallFinished(AppTask task) {
        StatisticsTracker.logInstallFinished(AppTaskActivity.this, fileName);
      }
    });
  }
}
