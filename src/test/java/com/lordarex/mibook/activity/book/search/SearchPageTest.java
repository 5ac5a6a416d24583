/*
 * Robolectric tests of SearchPage, the search landing screen whose custom action-bar view holds
 * the search box. The landing test seeds one history entry before the page starts, then checks the
 * hot words, the rank grid and the history list. It then submits the box text and checks which
 * activity is launched: SearchBooksActivity for the default engine, MainWebpageActivity after the
 * engine index changes. A second test types text without submitting it and follows the author
 * suggestion into LoadAuthorBooks. The last test checks that an empty keyword starts nothing.
 */
package com.lordarex.mibook.activity.book.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.book.LoadAuthorBooks;
import com.lordarex.mibook.activity.webpage.MainWebpageActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  private SearchPage start() {
    SearchPage page = Robolectric.buildActivity(SearchPage.class, new Intent()).setup().get();
    return page;
  }

  private static EditText searchBox(SearchPage page) {
    // The search box is not part of the content view; it is found inside the action bar's custom
    // view.
    return page.getSupportActionBar().getCustomView().findViewById(R.id.sc_edit_text);
  }

  @Test
  public void landingPageShowsHotWordsRankHistoryAndSearches() {
    // The query is saved and waited for before start(), so the history list is already filled when
    // the page first reads it.
    MiConfigSingleton.getInstance().searchEngineManager.getSearchSuggestions()
        .saveRecentQuery("海上", null);
    Await.until(() -> MiConfigSingleton.getInstance().searchEngineManager
        .querySearchHistory(null, null).getCount() == 1);
    SearchPage page = start();
    GridView hot = page.findViewById(R.id.sp_item);
    assertEquals("长夜长歌", hot.getAdapter().getItem(0));
    Await.until(() -> page.findViewById(R.id.search_rank_view).getVisibility() == View.VISIBLE);
    GridView rank = page.findViewById(R.id.sp_search_rank_item);
    assertEquals(8, rank.getAdapter().getCount());
    ListView history = page.findViewById(R.id.sp_suggestion);
    assertEquals(1, history.getAdapter().getCount());

    EditText box = searchBox(page);
    box.setText("风");
    // IME_ACTION_SEND on the box is how a keyword is submitted here. Each getNextStartedActivity()
    // below removes the intent it returns, so every check sees only the latest launch.
    box.onEditorAction(EditorInfo.IME_ACTION_SEND);
    Intent next = shadowOf(page).getNextStartedActivity();
    assertEquals(SearchBooksActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(Intent.ACTION_SEARCH, next.getAction());
    assertEquals("风", next.getStringExtra(SearchManager.QUERY));

    // Once the selected engine index is not the default, the same text opens MainWebpageActivity
    // instead, and the index is forwarded as "intent_search_engine_index".
    MiConfigSingleton.getInstance().searchEngineManager.setSearchEngineIndex(2);
    box.onEditorAction(EditorInfo.IME_ACTION_SEND);
    next = shadowOf(page).getNextStartedActivity();
    assertEquals(MainWebpageActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(2, next.getIntExtra("intent_search_engine_index", 0));

    shadowOf(hot).performItemClick(0);
    // Removes the intent from the hot-word tap, if there is one. The null check that follows
    // proves that a single tap starts no more than one screen.
    shadowOf(page).getNextStartedActivity();
    assertNull(shadowOf(page).getNextStartedActivity());
  }

  @Test
  public void suggestionsListAuthorsAndOpenTheirBooks() {
    SearchPage page = start();
    // Setting text without submitting is enough to fetch suggestions. The list becomes visible
    // when the 4 entries arrive, and the first entry is an author.
    searchBox(page).setText("苏");
    ListView books = page.findViewById(R.id.sv_search_books);
    Await.until(() -> books.getVisibility() == View.VISIBLE);
    assertEquals(4, books.getAdapter().getCount());
    assertEquals("苏清风", ((Book) books.getAdapter().getItem(0)).getAuthor());
    shadowOf(books).performItemClick(0);
    Intent next = shadowOf(page).getNextStartedActivity();
    assertEquals(LoadAuthorBooks.class.getName(), next.getComponent().getClassName());
    assertEquals("苏清风", next.getStringExtra("intent_author"));

    // The captured intent is replayed into LoadAuthorBooks, which checks that "intent_author" is
    // enough for that screen to load the author's books.
    LoadAuthorBooks authorBooks =
        Robolectric.buildActivity(LoadAuthorBooks.class, next).setup().get();
    ListView list = authorBooks.findViewById(R.id.author_books_list);
    Await.until(() -> list.getAdapter() != null);
    assertEquals("长夜长歌", ((Book) list.getAdapter().getItem(0)).getBookName());
  }

  @Test
  public void emptyKeywordIsRefused() {
    SearchPage page = start();
    EditText box = searchBox(page);
    box.setText("");
    box.onEditorAction(EditorInfo.IME_ACTION_SEND);
    assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
    assertTrue(shadowOf(page).getNextStartedActivity() == null);
  }
}
