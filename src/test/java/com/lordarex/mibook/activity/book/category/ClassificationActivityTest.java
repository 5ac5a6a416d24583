/*
 * Covers the category screen: the homepage opens it, picking a type refills the category grid, and
 * picking a category opens its book list with the type and a title. A final test makes the type
 * request answer with something that is not JSON and expects the retry error view. hasVisibleText
 * searches the view tree for shown text.
 */
package com.lordarex.mibook.activity.book.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.Homepage;
import com.lordarex.mibook.lib.yuewen.adapter.YWBookAdapter;
import com.lordarex.mibook.lib.yuewen.response.YWCategory;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.StubServerRule;
import com.lordarex.stubserver.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ClassificationActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  @Test
  public void homepageOpensCategories() {
    Homepage home = Robolectric.buildActivity(Homepage.class).setup().get();
    // The book-store entry on the homepage starts the category screen.
    home.findViewById(R.id.homepage_book_store).performClick();
    assertEquals(ClassificationActivity.class.getName(),
        shadowOf(home).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void typeTapFillsGridAndCategoryOpensItsBooks() {
    ClassificationActivity activity = Robolectric.buildActivity(ClassificationActivity.class).setup().get();
    GridView grid = activity.findViewById(R.id.category_list);
    Await.until(() -> grid.getAdapter() != null);
    // The first category shown for the default type is 玄幻.
    assertEquals("玄幻", ((YWCategory) grid.getAdapter().getItem(0)).getCategoryName());

    ListView types = activity.findViewById(R.id.category_title_list);
    // The grid is refilled without waiting, so switching types needs no further request.
    types.performItemClick(null, 1, 1);
    assertEquals(3, grid.getAdapter().getCount());
    grid.performItemClick(null, 1, 1);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(YWCategoriesActivity.class.getName(), intent.getComponent().getClassName());
    // The second category opens free type 2, with the category name plus 小说 as the title.
    assertEquals(2, intent.getIntExtra("intent_yw_free_type", 0));
    assertEquals("现言小说", intent.getStringExtra("intent_yw_category_title"));

    YWCategoriesActivity books = Robolectric.buildActivity(YWCategoriesActivity.class, intent).setup().get();
    ListView list = books.findViewById(R.id.yw_book_list);
    Await.until(() -> list.getAdapter().getCount() > 0);
    YWBookAdapter adapter = (YWBookAdapter) list.getAdapter();
    // All four books returned carry the chosen category.
    assertEquals(4, adapter.getCount());
    for (int i = 0; i < adapter.getCount(); i++) {
      assertEquals("现言", adapter.getItem(i).getCategoryName());
    }
  }

  @Test
  public void unreadableAnswerShowsTheErrorView() {
    // The type route answers "<html>" under a JSON content type. Parsing fails, and the screen
    // shows its retry error.
    server.get().onRaw("bookmall.service.example", "yw/free_types",
        request -> new StubServer.Raw("application/json", "<html>".getBytes(StandardCharsets.UTF_8)));
    ClassificationActivity activity = Robolectric.buildActivity(ClassificationActivity.class).setup().get();
    View root = activity.findViewById(android.R.id.content);
    // The error text is found by content anywhere under the content root rather than by view id.
    Await.until(() -> hasVisibleText(root, activity.getString(R.string.loading_error_retry)));
  }

  /**
   * A depth-first search. A shown TextView ends its branch with a text comparison; isShown also
   * requires every ancestor to be visible. Other views are searched only if they are ViewGroups,
   * and any other view yields false.
   */
  static boolean hasVisibleText(View view, String text) {
    if (view instanceof TextView && view.isShown()) {
      return text.contentEquals(((TextView) view).getText());
    }
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        if (hasVisibleText(group.getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }
}
