/*
 * Drives the reader against the stub server. It opens a book from the SourceName and SourceId
 * extras, waits for the first chapter title, then steps to the next chapter. It then checks what
 * the reading-record client stored for that book. A second reader started with no extras must pick
 * up that stored record and open at the same chapter.
 */
package com.lordarex.mibook.activity.reader;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadingActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  @Test
  public void readsChaptersAndRecordsThePosition() {
    // The book is picked by the two intent extras alone, source "sgcs" and id "2001", so these
    // must match a book the stub server serves.
    Intent intent = new Intent(MiConfigSingleton.getInstance(), ReadingActivity.class)
        .putExtra("SourceName", "sgcs").putExtra("SourceId", "2001");
    ReadingActivity activity = Robolectric.buildActivity(ReadingActivity.class, intent).setup().get();
    TextView title = activity.findViewById(R.id.reading_chapter_title);
    // The chapter title is set only after loading completes, so it is polled instead of being read
    // right after setup.
    Await.until(() -> "第一章 离乡".contentEquals(title.getText()));
    activity.findViewById(R.id.reading_next).performClick();
    Await.until(() -> "第二章 入山".contentEquals(title.getText()));

    // The record is looked up by source name and source id joined with a colon, here "sgcs:2001".
    MiReadingRecord record = MiConfigSingleton.getInstance().getReadingRecordClient()
        .getReadingRecord("sgcs:2001");
    // One tap on next from the first chapter must leave index 1, so the stored index counts from
    // zero.
    assertEquals(1, record.getChapterIndex());
    assertEquals("青云志", record.getBookName());

    // Opened with no book (as the notification opens it), the reader resumes the last one read.
    ReadingActivity resumed = Robolectric.buildActivity(ReadingActivity.class).setup().get();
    TextView resumedTitle = resumed.findViewById(R.id.reading_chapter_title);
    Await.until(() -> "第二章 入山".contentEquals(resumedTitle.getText()));
  }
}
