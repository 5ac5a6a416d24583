/*
 * Robolectric tests of ComicReadingRecordActivity over two stored reading records: a comic
 * recorded through the comic manager and a book inserted directly into ReadingRecordStorage. The
 * book's time is set after the comic's, so a newest-first list puts the book at row 0 and the
 * comic at row 1. One test reopens the comic and checks the record passed to ComicReadingActivity;
 * the other deletes the checked row and checks storage.
 */
package com.lordarex.mibook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.comic.ComicReadingActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.lordarex.mibook.lib.model.storage.ReadingRecordStorage;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComicReadingRecordActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  @Before
  public void twoRecords() {
    MiReadingRecord comic = new MiReadingRecord();
    comic.setSourceString("comics:c1002");
    comic.setBookName("猫咪咖啡馆");
    comic.setChapterIndex(1);
    MiConfigSingleton.getInstance().getComicManager().recordReading(comic);
    MiReadingRecord book = new MiReadingRecord();
    book.setSourceString("bdcs:1001");
    book.setBookName("青云志");
    // The book's time comes from the comic's time, so the book is newer whatever time the comic
    // got.
    book.setLastReadingTime(comic.getLastReadingTime() + 1000);
    ReadingRecordStorage.getInstance().insertOrUpdate(book);
  }

  @Test
  public void listsNewestFirstAndReopensTheComic() {
    ComicReadingRecordActivity activity = Robolectric.setupActivity(ComicReadingRecordActivity.class);
    ListView list = activity.findViewById(R.id.record_list);
    assertEquals(2, list.getAdapter().getCount());
    // Rows are the book names, and the newer book comes first.
    assertEquals("青云志", list.getAdapter().getItem(0));
    // Position and id 1 is the comic; no row view is needed for the click.
    list.performItemClick(null, 1, 1);
    Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(ComicReadingActivity.class.getName(), intent.getComponent().getClassName());
    // The record is passed as JSON text, and its chapter index must survive the trip.
    assertTrue(intent.getStringExtra(ComicReadingActivity.EXTRA_COMIC_RECORD).contains("\"chapterIndex\":1"));
  }

  @Test
  public void batchDeleteRemovesTheCheckedRecords() {
    ComicReadingRecordActivity activity = Robolectric.setupActivity(ComicReadingRecordActivity.class);
    // Switches the list into selection mode; the null argument works for this call.
    activity.onActionMenuClick(null);
    ListView list = activity.findViewById(R.id.record_list);
    list.setItemChecked(0, true);
    ((TextView) activity.findViewById(R.id.record_delete)).performClick();
    // Row 0, the book, is gone from the list and from storage, so only the comic remains.
    assertEquals(1, list.getAdapter().getCount());
    assertEquals("comics:c1002", ReadingRecordStorage.getInstance().getReadingRecords().get(0).getSourceString());
  }
}
