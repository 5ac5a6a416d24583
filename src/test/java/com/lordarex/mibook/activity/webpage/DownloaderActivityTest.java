/*
 * Tests the downloaded-books screen, which lists files from the config download folder in a
 * BookFilesFragment. Only certain text formats appear, matched by extension regardless of case and
 * listed by name. Clicking a row starts the reader on that file. An empty folder gives an empty
 * list and the screen stays open; with no folder at all a toast is shown and the screen finishes.
 */
package com.lordarex.mibook.activity.webpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.reader.ReadingActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.fragment.BookFilesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloaderActivityTest {

  /**
   * The folder is the config download path, so the tests and the activity see the same place.
   */
  private File folder() {
    return new File(MiConfigSingleton.getInstance().getDownloadPath());
  }

  private ListView list(DownloaderActivity activity) {
    // The fragment fills its list through queued main-thread work, so the looper is drained before
    // the list view is read.
    ShadowLooper.idleMainLooper();
    BookFilesFragment fragment = (BookFilesFragment) activity.getSupportFragmentManager()
        .findFragmentById(R.id.dl_downloader);
    return fragment.getListView();
  }

  @Test
  public void listsTheBookFilesAndOpensOneInTheReader() throws Exception {
    File folder = folder();
    // mkdirs returns false when the folder already exists, so this also checks that each test
    // starts without a download folder.
    assertTrue(folder.mkdirs());
    // Of these four files only "b.txt" and "a.TTB" should be listed; "a.TTB" in capitals shows the
    // extension check ignores case.
    for (String name : new String[] {"b.txt", "a.TTB", "c.pdf", "d.epub"}) {
      assertTrue(new File(folder, name).createNewFile());
    }
    Files.write(new File(folder, "b.txt").toPath(), "第一章 开始".getBytes(StandardCharsets.UTF_8));
    DownloaderActivity activity = Robolectric.buildActivity(DownloaderActivity.class).setup().get();
    ListView list = list(activity);
    assertEquals(2, list.getAdapter().getCount());
    // "a.TTB" comes before "b.txt", so rows are ordered by file name.
    assertEquals("a.TTB", list.getAdapter().getItem(0));
    assertEquals("b.txt", list.getAdapter().getItem(1));

    // Row 1 is "b.txt", the only file given content.
    Shadows.shadowOf(list).performItemClick(1);
    Intent reader = Shadows.shadowOf(activity).getNextStartedActivity();
    ReadingActivity reading = Robolectric.buildActivity(ReadingActivity.class, reader).setup().get();
    // The reader shows the file name without its extension as the book name, "b" for "b.txt", and
    // the file's text as the content.
    assertEquals("b", ((TextView) reading.findViewById(R.id.reading_book_name)).getText().toString());
    assertEquals("第一章 开始",
        ((TextView) reading.findViewById(R.id.reading_content)).getText().toString());
  }

  @Test
  public void anEmptyFolderListsNothing() {
    assertTrue(folder().mkdirs());
    DownloaderActivity activity = Robolectric.buildActivity(DownloaderActivity.class).setup().get();
    assertEquals(0, list(activity).getAdapter().getCount());
    // An empty folder differs from a missing one: the screen stays open with no rows.
    assertFalse(activity.isFinishing());
  }

  @Test
  public void noFolderShowsTheNoticeAndCloses() {
    DownloaderActivity activity = Robolectric.buildActivity(DownloaderActivity.class).setup().get();
    assertEquals("还没有下载记录哦~~", ShadowToast.getTextOfLatestToast());
    // Without the folder the screen shows its notice and finishes during setup.
    assertTrue(activity.isFinishing());
  }
}
