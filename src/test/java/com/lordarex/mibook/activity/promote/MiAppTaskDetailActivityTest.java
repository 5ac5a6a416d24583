/*
 * Robolectric tests of MiAppTaskDetailActivity and the VideoActivity it opens. task() builds an
 * AppTask with a name, description, video URL and download URL. The list is passed to the detail
 * screen as Gson JSON under AppTaskActivity.EXTRA_TASKS, and a single task is passed to
 * VideoActivity under EXTRA_TASK. The tests check that the shown task follows the selected tab,
 * that the poster plays that task's video, and that a task without a video closes the player with
 * a toast.
 */
package com.lordarex.mibook.activity.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.material.tabs.TabLayout;
import com.lordarex.apptask.AppTaskActivity;
import com.lordarex.apptask.data.AppTask;
import com.lordarex.libcomm.utils.GsonUtils;
import com.lordarex.mibook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The promoted-app screen: tabs of tasks, the poster opens the task's video. */
@RunWith(RobolectricTestRunner.class)
public class MiAppTaskDetailActivityTest {
  private static AppTask task(String name, String video) {
    AppTask task = new AppTask();
    task.name = name;
    task.desc = name + "的介绍";
    task.videoUrl = video;
    task.downloadUrl = "http://apps.example/" + name + ".apk";
    return task;
  }

  @Test
  public void posterOpensTheShownTasksVideo() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiAppTaskDetailActivity.class);
    intent.putExtra(AppTaskActivity.EXTRA_TASKS, GsonUtils.getGson().toJson(Arrays.asList(
        task("阅读宝", "http://apps.example/a.mp4"), task("漫画岛", "http://apps.example/b.mp4"))));
    MiAppTaskDetailActivity activity = Robolectric.buildActivity(MiAppTaskDetailActivity.class, intent).setup().get();
    TextView name = activity.findViewById(R.id.at_name);
    assertEquals("阅读宝", name.getText().toString());
    ((TabLayout) activity.findViewById(R.id.at_tabs)).getTabAt(1).select();
    assertEquals("漫画岛", name.getText().toString());

    activity.findViewById(R.id.at_poster).performClick();
    Intent video = shadowOf(activity).getNextStartedActivity();
    assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
    VideoActivity player = Robolectric.buildActivity(VideoActivity.class, video).setup().get();
    assertFalse(player.isFinishing());
    // The player's content view is the VideoView itself, and the shadow records the URI given to
    // it.
    VideoView view = (VideoView) player.getContentView();
    assertEquals("http://apps.example/b.mp4", shadowOf(view).getVideoURIString());
  }

  @Test
  public void taskWithoutVideoShowsNoVideo() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
    intent.putExtra(AppTaskActivity.EXTRA_TASK, GsonUtils.getGson().toJson(task("阅读宝", null)));
    VideoActivity player = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
    // A null videoUrl makes the player finish during setup, with a toast.
    assertTrue(player.isFinishing());
    assertEquals("暂无视频", ShadowToast.getTextOfLatestToast());
  }
}
