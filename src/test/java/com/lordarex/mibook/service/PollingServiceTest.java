/*
 * Tests the service that checks shelved books for new chapters and posts update notifications. A
 * store book is shelved without a known latest chapter, and opening the homepage starts the
 * service. Each poll builds the service from the captured intent and waits until it stops itself.
 * The first poll only learns the latest chapter, a publish then gets exactly one notification, and
 * a further chapter the same day gets none. Other tests check that books with no update post
 * nothing, and that turning notifications off stops the service at once.
 */
package com.lordarex.mibook.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.Homepage;
import com.lordarex.mibook.activity.reader.ReadingActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.SourceBook;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.StubServerRule;
import com.lordarex.stubserver.BookRoutes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PollingServiceTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  private final MiConfigSingleton app = MiConfigSingleton.getInstance();
  private final NotificationManager manager =
      (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
  /**
   * The shadow records every posted notification, which the asserts read instead of the status
   * bar.
   */
  private final ShadowNotificationManager notifications = shadowOf(manager);

  /** Puts a book store's book (as a search finds it: no latest chapter known) on the shelf. */
  private void shelveStoreBook() {
    // No last chapter is set, matching a book as a search finds it.
    SourceBook book = new SourceBook("yw", "yw002");
    book.setBookName("青云纪事");
    app.bookManager.addToBookrack(book.buildMibook(), book);
  }

  /** Runs the service as started by {@code intent} until it stops itself. */
  private void poll(Intent intent) {
    // Each call builds a new service instance, so state that survives between polls lives outside
    // the service, in the app singleton or on the server.
    PollingService service = Robolectric.buildService(PollingService.class, intent).create()
        .startCommand(0, 1).get();
    Await.until(() -> shadowOf(service).isStoppedBySelf());
  }

  @Test
  public void homepageStartsTheCheckAndAnUpdateIsNotifiedOnceADay() throws Exception {
    shelveStoreBook();
    // The reader reads the store's book from the book sources' server.
    ReadingActivity reader = Robolectric.buildActivity(ReadingActivity.class, new Intent()
        .putExtra("SourceName", "yw").putExtra("SourceId", "yw002")).setup().get();
    TextView title = reader.findViewById(R.id.reading_chapter_title);
    // The reader's first chapter must load before the homepage starts the check.
    Await.until(() -> "第1章".contentEquals(title.getText()));

    Robolectric.buildActivity(Homepage.class).setup();
    // The homepage's start intent is captured once and reused for every poll below.
    Intent started = shadowOf(app).getNextStartedService();
    assertEquals(PollingService.class.getName(), started.getComponent().getClassName());
    // The first check learns the latest chapter of the book, which the search did not tell.
    poll(started);

    // Adds a chapter to the stub book server, so the next poll sees a newer latest chapter than
    // the one it learned.
    BookRoutes.current().publishChapter("yw", "yw002", "第2章 出山", "他终于走出了山门。");
    poll(started);
    List<Notification> posted = notifications.getAllNotifications();
    // Exactly one notification shows that the first poll posted none and this poll posted one.
    assertEquals(1, posted.size());
    Notification notification = posted.get(0);
    assertEquals("《青云纪事》有更新啦！", notification.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("更新章节：第2章 出山", notification.extras.getString(Notification.EXTRA_TEXT));
    assertEquals(app.getString(R.string.update_channel_id), notification.getChannelId());
    assertEquals(Homepage.class.getName(),
        shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    // The app's record of notified books now holds the book, and the next same-day poll is checked
    // against it.
    assertTrue(app.getNotifiedBookidItem().getMibookId().contains("yw:yw002"));

    // Another chapter on the same day: the book is not notified again.
    manager.cancelAll();
    // cancelAll has cleared the earlier notification, so an empty list after this poll means
    // nothing new was posted.
    BookRoutes.current().publishChapter("yw", "yw002", "第3章 下山", "山下是另一番天地。");
    poll(started);
    assertTrue(notifications.getAllNotifications().isEmpty());
  }

  @Test
  public void noUpdatedBookPostsNothingAndStops() {
    shelveStoreBook();
    // This book's last chapter is given, and the store book's first check only learns its own, so
    // neither counts as updated.
    SourceBook current = new SourceBook("bdcs", "1002");
    current.setBookName("海边的灯塔");
    current.setLastChapter("第二章 旧信");
    app.bookManager.addToBookrack(current.buildMibook(), current);
    poll(new Intent(app, PollingService.class));
    assertTrue(notifications.getAllNotifications().isEmpty());
  }

  @Test
  public void withUpdateNotificationsOffItStopsAtOnce() {
    // commit writes at once, so the setting is in place before the service reads it.
    app.getSharedPreferences("book_update", Context.MODE_PRIVATE).edit()
        .putBoolean("notify_enabled", false).commit();
    PollingService service = Robolectric.buildService(PollingService.class).create()
        .startCommand(0, 1).get();
    // No Await: the service must have stopped itself by the time startCommand returns.
    assertTrue(shadowOf(service).isStoppedBySelf());
  }
}
