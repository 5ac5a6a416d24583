/*
 * Plays a promoted app's video full-screen. The task arrives as JSON in an extra and is parsed
 * with Gson. The activity closes itself when there is nothing to play and again when playback
 * ends.
 */
package com.lordarex.mibook.activity.promote;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.lordarex.apptask.AppTaskActivity;
import com.lordarex.apptask.data.AppTask;
import com.lordarex.libcomm.http.HttpClient;
import com.lordarex.libcomm.utils.GsonUtils;
import com.lordarex.libsupport.StringUtils;
import com.lordarex.mibook.core.base.activity.MiActivityBase;

/** Plays the video of the promoted app handed as {@link AppTaskActivity#EXTRA_TASK}. */
public class VideoActivity extends MiActivityBase {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppTask task = GsonUtils.getGson().fromJson(getStringExtra(AppTaskActivity.EXTRA_TASK), AppTask.class);
    // A missing extra parses to a null task. Both that case and an empty video URL end the
    // activity with a message before any view is set.
    if (task == null || StringUtils.isEmpty(task.videoUrl)) {
      showMsg("暂无视频");
      finish();
      return;
    }
    VideoView video = new VideoView(this);
    setContentView(video);
    // The stored address goes through HttpClient.resolve before parsing, as the in-app browser
    // does for its pages.
    video.setVideoURI(Uri.parse(HttpClient.resolve(task.videoUrl)));
    video.setOnCompletionListener(player -> finish());
    video.start();
  }
}
