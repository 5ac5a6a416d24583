/*
 * Shows one chapter of a book at a time and keeps that book's reading record current. onCreate
 * picks the book from the SourceName/SourceId extras, or else from the first stored reading
 * record, then loads or creates the record and opens its saved chapter. loadChapter reads local
 * books directly and fetches the rest over HTTP. Every shown chapter goes through showChapter,
 * which saves the record and hands the chapter to ReadAloud. The on-screen buttons and the
 * notification's previous/next both step from the record's chapter index, bounded by the last
 * known chapterCount.
 */
package com.lordarex.mibook.activity.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lordarex.libcomm.http.task.HttpTask;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.core.base.activity.MiActivityBase;
import com.lordarex.mibook.core.base.source.SourceParser;
import com.lordarex.mibook.lib.model.data.ChapterText;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.lordarex.mibook.lib.model.data.Source;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.request.ChapterContentParams;
import com.lordarex.mibook.utils.LocalBooks;

import java.util.List;

/**
 * The reader: shows the book it is handed (extras SourceName and SourceId; with none, the last
 * book read), one chapter at a time from the book's source, and records the reading position.
 */
public class ReadingActivity extends MiActivityBase {
  public static final String INTENT_SOURCE_NAME = "SourceName";
  public static final String INTENT_SOURCE_ID = "SourceId";

  private MiReadingRecord record;
  private int chapterCount;
  private TextView bookNameView;
  private TextView chapterTitleView;
  private TextView contentView;
  /**
   * Created with the activity and closed in onDestroy. It calls back into onPreviousChapterClick
   * and onNextChapterClick with a null view.
   */
  private final ReadAloud readAloud = new ReadAloud(this);

  /** Opens the reader on {@code book} (kept by the shelf's book store first). */
  public static void startReading(Activity activity, MiBook miBook, Book book) {
    // The book is saved before the intent is sent, so the reader's getBook lookup and ReadAloud's
    // cover lookup find it by source string.
    MiConfigSingleton.getInstance().bookManager.saveBook(book);
    Intent intent = new Intent(activity, ReadingActivity.class);
    intent.putExtra(INTENT_SOURCE_NAME, book.getSourceName());
    intent.putExtra(INTENT_SOURCE_ID, book.getSourceId());
    activity.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reading);
    bookNameView = findViewById(R.id.reading_book_name);
    chapterTitleView = findViewById(R.id.reading_chapter_title);
    contentView = findViewById(R.id.reading_content);

    String sourceString = null;
    String sourceName = getIntent().getStringExtra(INTENT_SOURCE_NAME);
    String sourceId = getIntent().getStringExtra(INTENT_SOURCE_ID);
    // A source string needs both extras. Otherwise the reader falls back to the first stored
    // reading record.
    if (!TextUtils.isEmpty(sourceName) && !TextUtils.isEmpty(sourceId)) {
      sourceString = Source.toSourceString(sourceName, sourceId);
    } else {
      List<MiReadingRecord> records =
          MiConfigSingleton.getInstance().getReadingRecordClient().getReadingRecords();
      if (!records.isEmpty()) {
        sourceString = records.get(0).getSourceString();
      }
    }
    // With no book to show, the activity ends before any record is touched or any chapter is
    // loaded.
    if (sourceString == null) {
      Toast.makeText(this, "没有正在阅读的书籍", Toast.LENGTH_SHORT).show();
      finish();
      return;
    }
    record = MiConfigSingleton.getInstance().getReadingRecordClient().getReadingRecord(sourceString);
    // A book never opened gets a fresh record for its source; the record is stored only once a
    // chapter is shown.
    if (record == null) {
      record = new MiReadingRecord();
      record.setSourceString(sourceString);
    }
    Book book = MiConfigSingleton.getInstance().bookManager.getBook(sourceString);
    // The stored book's name is used when there is one, so the title shows before the chapter
    // arrives.
    if (book != null) {
      record.setBookName(book.getBookName());
    }
    bookNameView.setText(record.getBookName());
    loadChapter(record.getChapterIndex());
  }

  public MiReadingRecord getReadingRecord() {
    return record;
  }

  /** Fetches chapter {@code index} from the book's source and shows it. */
  public void loadChapter(final int index) {
    // Local books are read synchronously and skip the loading text and the network.
    if (LocalBooks.SOURCE_NAME.equals(SourceParser.parseSourceName(record.getSourceString()))) {
      showChapter(LocalBooks.readChapter(SourceParser.parseSourceId(record.getSourceString())));
      return;
    }
    contentView.setText(R.string.reading_loading);
    // The source name, source id and chapter index go to the server as ChapterContentParams.
    HttpTask<ChapterContentParams, ChapterText> task =
        new HttpTask<ChapterContentParams, ChapterText>(new ChapterContentParams(
            SourceParser.parseSourceName(record.getSourceString()),
            SourceParser.parseSourceId(record.getSourceString()), index), ChapterText.class) {
          @Override
          public void onDataReceived(ChapterText chapter) {
            showChapter(chapter);
          }

          @Override
          public void onResultError(ErrorResult errorResult) {
            // On failure the content area shows the error and the record keeps its old chapter, so
            // previous and next still step from there.
            contentView.setText(errorResult.getErrorMsg());
          }
        };
    task.executeParallel();
  }

  private void showChapter(ChapterText chapter) {
    // chapterCount is known only once a chapter has been shown. Until then it is 0, and
    // onNextChapterClick refuses to move.
    chapterCount = chapter.chapterCount;
    bookNameView.setText(chapter.bookName);
    chapterTitleView.setText(chapter.title);
    contentView.setText(chapter.content);
    record.setBookName(chapter.bookName);
    // The record takes the chapter's own index rather than the requested one, and the content
    // offset restarts at 0.
    record.setChapterIndex(chapter.index);
    record.setContentIndex(0);
    record.setChapterTitle(chapter.title);
    record.setLastReadingTime(System.currentTimeMillis());
    // The record is stored on every chapter shown, so the position survives leaving the reader.
    MiConfigSingleton.getInstance().getReadingRecordClient().insertOrUpdate(record);
    readAloud.onChapterShown(chapter);
  }

  /** Reads the chapter aloud, or pauses (the read-aloud part, {@link ReadAloud}). */
  public void onReadAloudClick(View view) {
    readAloud.playOrPause();
  }

  @Override
  protected void onDestroy() {
    // Closed before super, so the receiver is unregistered and the service stopped while the
    // activity is still alive.
    readAloud.close();
    super.onDestroy();
  }

  public void onPreviousChapterClick(View view) {
    // The bounds use the record's index, which is the last chapter actually shown, not one still
    // loading.
    if (record.getChapterIndex() <= 0) {
      Toast.makeText(this, "已经是第一章了", Toast.LENGTH_SHORT).show();
      return;
    }
    loadChapter(record.getChapterIndex() - 1);
  }

  public void onNextChapterClick(View view) {
    // Example: with chapterCount 10, index 9 is the last; 9 + 1 >= 10, so a toast shows instead of
    // a request.
    if (record.getChapterIndex() + 1 >= chapterCount) {
      Toast.makeText(this, "已经是最后一章了", Toast.LENGTH_SHORT).show();
      return;
    }
    loadChapter(record.getChapterIndex() + 1);
  }
}
