/*
 * Robolectric tests of ComicReadingActivity against the stub server. open() starts the reader the
 * way real callers do: it calls launch() from a host activity, captures the started intent and
 * builds the reader from it, with a MiReadingRecord carrying the chapter index to open. The tests
 * check chapter loading, the chapter list dialog, going to the next chapter, the record saved on
 * destroy, the duration event, behaviour after recreate, the volume keys and whether the ad banner
 * shows. get() reads recorded events back from the stub server.
 */
package com.lordarex.mibook.activity.comic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.libcomm.http.HttpClient;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.comic.response.ComicBook;
import com.lordarex.mibook.comic.storage.ComicChapterStorage;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.lordarex.mibook.lib.model.storage.ReadingRecordStorage;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.SignIn;
import com.lordarex.mibook.testing.StubServerRule;
import com.lordarex.stubserver.AccountRoutes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComicReadingActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  /** Starts the reader the way its launch(...) does, on chapter {@code chapterIndex} of {@code bid}. */
  static ActivityController<ComicReadingActivity> open(String bid, int chapterIndex) {
    // launch() needs a real Activity to start from, so a blank one is set up only to capture the
    // intent.
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    ComicBook book = new ComicBook().setBid(bid).setTitle("星河少年");
    MiReadingRecord record = new MiReadingRecord();
    record.setSourceString(book.getSourceString());
    record.setBookName(book.getBookName());
    record.setChapterIndex(chapterIndex);
    ComicReadingActivity.launch(host, book, record);
    Intent intent = shadowOf(host).getNextStartedActivity();
    return Robolectric.buildActivity(ComicReadingActivity.class, intent).setup();
  }

  static RecyclerView pictures(Activity activity) {
    return activity.findViewById(R.id.comic_recycler_view);
  }

  @Test
  public void readsAComicAndKeepsThePlace() throws Exception {
    ActivityController<ComicReadingActivity> controller = open("c1001", 0);
    ComicReadingActivity activity = controller.get();
    Await.until(() -> pictures(activity).getAdapter().getItemCount() == 3);
    // Loading chapter 0 also stores the 3-chapter list in ComicChapterStorage, keyed by the comic
    // id.
    assertEquals(3, new ComicChapterStorage("c1001").loadChapterList().getCount());
    activity.onDirClick(null);
    android.widget.ListView dir = ShadowDialog.getLatestDialog().findViewById(R.id.dir_list_view);
    // The poll waits until all 3 rows are laid out and the last one ends within the list height,
    // which shows every chapter fits without scrolling.
    Await.until(() -> dir.getChildCount() == 3 && dir.getChildAt(2).getBottom() <= dir.getHeight());
    activity.onDirCloseClick(null);
    // The first picture has loaded once its ImageView holds a BitmapDrawable and not a
    // placeholder.
    Await.until(() -> pictures(activity).getChildCount() > 0
        && ((ImageView) pictures(activity).getChildAt(0).findViewById(R.id.comic_image)).getDrawable()
            instanceof BitmapDrawable);

    activity.onNextChapterClick(null);
    Await.until(() -> pictures(activity).getAdapter().getItemCount() == 2);

    // Reading for more than a second makes the reported duration at least 1. Destroying the
    // activity then saves the record, which now points at chapter index 1, the chapter opened by
    // onNextChapterClick.
    Thread.sleep(1100);
    controller.pause().stop().destroy();
    MiReadingRecord saved = ReadingRecordStorage.getInstance().getReadingRecord("comics:c1001");
    assertEquals(1, saved.getChapterIndex());
    assertEquals("第2话 风暴", saved.getChapterTitle());
    String events = "/ugrowth.service.example/events";
    // The regex needs a "comic_duration" event for this comic whose value starts with a digit from
    // 1 to 9, which rules out a zero duration.
    Await.until(() -> get(events).matches(
        ".*\\{\"typeId\":\"comic_duration\",\"itemId\":\"comics:c1001\",\"value\":[1-9].*"));
  }

  @Test
  public void unknownComicClosesWithTheError() {
    ComicReadingActivity activity = open("nope", 0).get();
    Await.until(activity::isFinishing);
    assertEquals("获取章节列表失败，请重试~", ShadowToast.getTextOfLatestToast());
    // The reader is already finishing without a chapter list, so the directory refuses to open and
    // asks the user to wait.
    activity.onDirClick(null);
    assertEquals("请等待数据加载完毕", ShadowToast.getTextOfLatestToast());

    // Started without the comic, the screen closes.
    assertTrue(Robolectric.buildActivity(ComicReadingActivity.class).create().get().isFinishing());
  }

  @Test
  public void nextChapterAtTheLastChapterStays() {
    ComicReadingActivity activity = open("c1001", 2).get();
    // Chapter index 2 is the last of the three (indexes 0 to 2), so the next-chapter click only
    // shows a toast and the picture count stays at 4.
    Await.until(() -> pictures(activity).getAdapter().getItemCount() == 4);
    activity.onNextChapterClick(null);
    assertEquals("已经是最后一章了哦", ShadowToast.getTextOfLatestToast());
    assertEquals(4, pictures(activity).getAdapter().getItemCount());
  }

  @Test
  public void menuWorksAfterRotation() {
    ActivityController<ComicReadingActivity> controller = open("c1001", 1);
    Await.until(() -> pictures(controller.get()).getAdapter().getItemCount() == 2);
    // recreate() replaces the activity instance, so the controller is read again and loading must
    // finish a second time before the menu is tested.
    controller.recreate();
    ComicReadingActivity activity = controller.get();
    Await.until(() -> pictures(activity).getAdapter() != null
        && pictures(activity).getAdapter().getItemCount() == 2);

    activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
    SeekBar seekBar = activity.findViewById(R.id.chapter_seek_bar);
    // The seek bar covers chapter indexes 0 to 2, so max is 2 and progress is the opened index 1.
    assertEquals(2, seekBar.getMax());
    assertEquals(1, seekBar.getProgress());
    activity.onPreviousSeekClick(null);
    assertEquals("没有更多记录了", ShadowToast.getTextOfLatestToast());

    MiConfigSingleton.getInstance().setVolumeSlidePageEnabled(false);
    // With volume paging turned off, onKeyDown returns false for the volume key, leaving it to the
    // system.
    assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
  }

  @Test
  public void adsShowUntilTheAccountIsVip() {
    // The stub account signs in as a non-VIP user, so the banner shows until isVip is set below.
    SignIn.stubUser();
    ComicReadingActivity activity = open("c1002", 0).get();
    Await.until(() -> pictures(activity).getAdapter().getItemCount() == 2);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.reading_banner).getVisibility());
    // A flow ad answer without an ad leaves the pictures as they are.
    activity.onAdLoaded(new AppTaskList(), "flow");
    assertEquals(2, pictures(activity).getAdapter().getItemCount());

    activity.onVipMemberClick(null);
    Intent vip = shadowOf(activity).getNextStartedActivityForResult().intent;
    AccountRoutes.current().set("isVip", 1);
    // The activity checks the account again only after this result arrives. isVip is therefore set
    // before the result is delivered, and the banner then hides.
    shadowOf(activity).receiveResult(vip, Activity.RESULT_OK, null);
    Await.until(() -> activity.findViewById(R.id.reading_banner).getVisibility() == View.GONE);
  }

  static String get(String path) {
    try {
      // The server base comes from the system property HttpClient.SERVER_PROPERTY. Any request
      // failure is rethrown as an AssertionError so the test fails.
      return HttpClient.request(System.getProperty(HttpClient.SERVER_PROPERTY) + path, null).body;
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }
}
