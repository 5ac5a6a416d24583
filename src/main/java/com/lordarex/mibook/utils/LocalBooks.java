/*
 * Opens a device file in the reader under the "local" source, with the file path as the book id.
 * The path is later turned back into a book with a single chapter that holds the whole file text.
 */
package com.lordarex.mibook.utils;

import android.app.Activity;
import android.content.Intent;

import com.lordarex.mibook.activity.reader.ReadingActivity;
import com.lordarex.mibook.lib.model.data.ChapterText;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Book files on the device (downloads): the source "local" whose book id is the file's path;
 * the whole file is its one chapter.
 */
public class LocalBooks {
  public static final String SOURCE_NAME = "local";

  /** Opens the book file in the reader. */
  public static void open(Activity activity, File file) {
    activity.startActivity(new Intent(activity, ReadingActivity.class)
        .putExtra(ReadingActivity.INTENT_SOURCE_NAME, SOURCE_NAME)
        .putExtra(ReadingActivity.INTENT_SOURCE_ID, file.getPath()));
  }

  /** The file's text as the book's one chapter, titled with the file's name. */
  public static ChapterText readChapter(String path) {
    File file = new File(path);
    String name = file.getName();
    ChapterText chapter = new ChapterText();
    // Strips only the last extension, and only if the dot is not the first character: book.txt
    // gives book, a.b.txt gives a.b, and .txt stays .txt.
    chapter.bookName = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
    chapter.title = chapter.bookName;
    chapter.chapterCount = 1;
    try {
      // Reads all bytes into memory and decodes them as UTF-8. If the read fails, the content
      // becomes a message with the file name instead of an exception.
      chapter.content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    } catch (IOException e) {
      chapter.content = "无法读取文件：" + file.getName();
    }
    return chapter;
  }
}
