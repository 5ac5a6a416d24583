/*
 * Tests the comic manager from the config singleton against the stub server and its stored files.
 * Listener results land in a one-slot array that the tests poll. The first test covers a remote
 * chapter list, the same chapters read back locally, and a fetched book later returned by
 * getOrCreateBook. The second covers recent comics: one record per source string, last read first,
 * kept across managers, with a damaged file read as empty.
 */
package com.lordarex.mibook.comic.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libsupport.FileUtils;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.comic.response.ComicBook;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.lordarex.mibook.lib.model.data.Source;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.listener.BookListener;
import com.lordarex.mibook.lib.model.listener.ChapterListListener;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComicManagerTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  /**
   * A one-element array lets the anonymous listeners hand a result to the polling test; it holds a
   * ChapterList, a Book or an ErrorResult.
   */
  private final Object[] answer = new Object[1];

  private ChapterListListener listener() {
    // Clearing the slot first keeps the next wait from ending on the previous answer.
    answer[0] = null;
    return new ChapterListListener() {
      @Override
      public void onLoading(boolean loading) {
      }

      @Override
      public void onChapterListLoaded(ChapterList chapterList) {
        answer[0] = chapterList;
      }

      @Override
      public void onError(ErrorResult errorResult) {
        answer[0] = errorResult;
      }
    };
  }

  @Test
  public void fetchesStoresAndReadsComics() {
    ComicManager manager = MiConfigSingleton.getInstance().getComicManager();
    ComicBook book = new ComicBook().setBid("c1002");
    manager.getChapterList(book, listener());
    Await.until(() -> answer[0] != null);
    // Item 1 is the second chapter, so chapter items are indexed from zero.
    assertEquals("第2话 新客人", ((ChapterList) answer[0]).getItem(1).getTitle());
    // Reading local chapters after the remote fetch finds the two chapters that fetch stored.
    manager.loadLocalChapters(book, listener());
    Await.until(() -> answer[0] != null);
    assertEquals(2, ((ChapterList) answer[0]).getCount());

    manager.fetchBook("c1002", new BookListener() {
      @Override
      public void onLoading(boolean loading) {
      }

      @Override
      public void onBookReceived(Book received) {
        answer[0] = received;
      }

      @Override
      public void onResultError(ErrorResult errorResult) {
        answer[0] = errorResult;
      }
    });
    // Waiting for a Book, not any answer, means an ErrorResult does not end the wait.
    Await.until(() -> answer[0] instanceof Book);
    // getOrCreateBook returns the stored book carrying the name and status the fetch brought in.
    Book stored = manager.getOrCreateBook(new Source("comics", "c1002"));
    assertEquals("猫咪咖啡馆", stored.getBookName());
    assertEquals("完结", stored.getStatus());
  }

  @Test
  public void recentComicsKeepTheLastReadFirst() throws Exception {
    ComicManager manager = MiConfigSingleton.getInstance().getComicManager();
    manager.recordReading(record("comics:c1001"));
    manager.recordReading(record("comics:c1002"));
    // Recording c1001 again moves it ahead of c1002 rather than adding a third record: two
    // records, c1001 first.
    manager.recordReading(record("comics:c1001"));
    // A second manager reads the list back from storage, so the order and count are checked after
    // a reload.
    ComicManager reopened = new ComicManager(MiConfigSingleton.getInstance());
    assertEquals(2, reopened.getReadingRecords().getMiReadingRecords().size());
    assertEquals("comics:c1001", reopened.getReadingRecords().getMiReadingRecords().get(0).getSourceString());
    assertEquals(1, manager.findReadingRecord("comics:c1002").getChapterIndex());

    // A manager that records before reading the list keeps the records stored before.
    new ComicManager(MiConfigSingleton.getInstance()).recordReading(record("comics:c1003"));
    assertEquals(3, new ComicManager(MiConfigSingleton.getInstance()).getReadingRecords()
        .getMiReadingRecords().size());
    // A damaged file reads as no records.
    FileUtils.writeFile(MiConfigSingleton.getInstance(), "recent_comics_json_file", "{\"miReadingRecords\":[");
    assertTrue(new ComicManager(MiConfigSingleton.getInstance()).getReadingRecords()
        .getMiReadingRecords().isEmpty());
  }

  private static MiReadingRecord record(String sourceString) {
    MiReadingRecord record = new MiReadingRecord();
    record.setSourceString(sourceString);
    record.setChapterIndex(1);
    return record;
  }
}
