/*
 * Opens three book-list screens against the stub server and checks their rows against the stub's
 * data. loadedList builds a screen, waits for rows and returns its YWBookAdapter. The week rank
 * must start with the highest weekScore in bookstore.json, the finished list must hold only
 * finished books, and the channel-2 new-books list must hold only that channel's categories.
 */
package com.lordarex.mibook.activity.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lordarex.mibook.R;
import com.lordarex.mibook.lib.yuewen.adapter.YWBookAdapter;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.StubServerRule;
import com.lordarex.stubserver.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YWBookListsTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  private static YWBookAdapter loadedList(Class<? extends Activity> screen, Intent intent) {
    Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
    ListView list = activity.findViewById(R.id.yw_book_list);
    Await.until(() -> list.getAdapter().getCount() > 0);
    return (YWBookAdapter) list.getAdapter();
  }

  @Test
  public void weekRankStartsWithTheWeeksTopBook() {
    YWBookAdapter books = loadedList(YWRankBooksActivity.class, null);
    String top = null;
    int best = -1;
    // The expected top book comes from the same file the stub serves. The strict > keeps the first
    // book in file order when scores tie.
    for (JsonElement e : StubServer.<JsonObject>load("bookstore.json", JsonObject.class).getAsJsonArray("books")) {
      int score = e.getAsJsonObject().get("weekScore").getAsInt();
      if (score > best) {
        best = score;
        top = e.getAsJsonObject().get("bookId").getAsString();
      }
    }
    // The rank list shows ten rows.
    assertEquals(10, books.getCount());
    assertEquals(top, books.getItem(0).getBookId());
  }

  @Test
  public void finishedListHoldsFinishedBooksOnly() {
    YWBookAdapter books = loadedList(YWFinishedBooksActivity.class, null);
    // This loop cannot pass on an empty list, because loadedList has already waited for at least
    // one row.
    for (int i = 0; i < books.getCount(); i++) {
      assertTrue(books.getItem(i).isFinished());
    }
  }

  @Test
  public void newBooksOfTheChannelOnly() {
    // Channel 2 is passed through EXTRA_CTYPE. Every row's category must be one of the three
    // listed.
    Intent intent = new Intent().putExtra(YWNewBooksActivity.EXTRA_CTYPE, 2);
    YWBookAdapter books = loadedList(YWNewBooksActivity.class, intent);
    List<String> girls = Arrays.asList("古言", "现言", "幻言");
    assertEquals(10, books.getCount());
    for (int i = 0; i < books.getCount(); i++) {
      assertTrue(girls.contains(books.getItem(i).getCategoryName()));
    }
  }
}
