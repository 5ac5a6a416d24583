/*
 * Exercises batch operations on the bookrack: moving books to a category, archiving them into a
 * tag, deleting them with or without their cache, and the password on the private category. Before
 * each test, three books are shelved through MiConfigSingleton's bookManager, each with a reading
 * record. open shows category index 0 and waits for the grid. tapBook lays out the grid at a fixed
 * size and taps a book's cell, offset by one for the header. enter types into the newest
 * AlertDialog and confirms. chooseCategory picks a row from the category popup.
 */
package com.lordarex.mibook.activity.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.lordarex.mibook.lib.model.data.SourceBook;
import com.lordarex.mibook.lib.model.manager.BookManager;
import com.lordarex.mibook.testing.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookrackBatchProcessActivityTest {
  private BookManager shelf;

  @Before
  public void shelveBooks() {
    // The shelf is the application's shared manager, so the screen and the assertions see the same
    // books.
    shelf = MiConfigSingleton.getInstance().bookManager;
    String[][] books = {{"bdcs", "1001", "青云志"}, {"bdcs", "1002", "海边的灯塔"}, {"bdcs", "1003", "孤城"}};
    for (String[] b : books) {
      SourceBook book = new SourceBook(b[0], b[1]);
      book.setBookName(b[2]);
      shelf.addToBookrack(book.buildMibook(), book);
      MiReadingRecord record = new MiReadingRecord();
      record.setSourceString(book.getSourceString());
      // Each book gets a reading record so the deletion test can check whether the record
      // survives.
      MiConfigSingleton.getInstance().getReadingRecordClient().insertOrUpdate(record);
    }
  }

  private BookrackBatchProcessActivity open() {
    Intent intent = new Intent(MiConfigSingleton.getInstance(), BookrackBatchProcessActivity.class)
        .putExtra("CATEGORY_INDEX", 0);
    BookrackBatchProcessActivity activity =
        Robolectric.buildActivity(BookrackBatchProcessActivity.class, intent).setup().get();
    RecyclerView grid = activity.findViewById(R.id.batch_process_irc);
    // The header row counts as one item, so more than two items means books have been bound.
    Await.until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 2);
    return activity;
  }

  private static void tapBook(BookrackBatchProcessActivity activity, int position) {
    RecyclerView grid = activity.findViewById(R.id.batch_process_irc);
    // An exact 1080x1920 frame fixes the cell positions; with three columns each cell is 360 wide.
    grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    grid.layout(0, 0, 1080, 1920);
    // The grid's first row is its header, across the three columns.
    View cell = grid.findViewHolderForAdapterPosition(position + 1).itemView;
    // A book at position p sits in column p % 3, so position 1 starts at 360 and position 0 at 0.
    // This also confirms that the + 1 skipped the header.
    assertEquals(position % 3 * 360, cell.getLeft());
    cell.performClick();
  }

  private static void enter(String text) {
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) shadowOf(dialog).getView()).setText(text);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Running the main looper lets work posted by the button happen, so the next dialog or toast
    // exists before the test reads it.
    ShadowLooper.idleMainLooper();
  }

  private static void chooseCategory(BookrackBatchProcessActivity activity, int position) {
    // The category list lives in a popup window, found through the application's latest popup.
    activity.onMyClassClick(null);
    ListView list = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
        .findViewById(R.id.br_class_list);
    list.performItemClick(null, position, position);
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void movesArchivesAndDeletesTheSelectedBooks() {
    BookrackBatchProcessActivity activity = open();
    tapBook(activity, 0);
    tapBook(activity, 1);
    // The delete label counts the current selection, two books here.
    assertEquals("删除(2)", ((TextView) activity.findViewById(R.id.bp_delete)).getText().toString());

    activity.onCategoryClick(null);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) dialog.findViewById(R.id.et_ud_tag)).setText("武侠");
    dialog.findViewById(R.id.tv_ud_confirm).performClick();
    assertEquals("成功将选中的2本小说分类至\"武侠\"中", ShadowToast.getTextOfLatestToast());
    assertEquals(2, shelf.getBookCategories().getAllCategoryBookSize(2, "武侠"));

    // Select all widens the selection to all three books before archiving, hence a tag count of 3.
    activity.onSelectAllClick(null);
    activity.onArchiveClick(null);
    dialog = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) dialog.findViewById(R.id.et_ud_tag)).setText("已读");
    dialog.findViewById(R.id.tv_ud_confirm).performClick();
    assertEquals("已读", shelf.getTags().get(0).name);
    assertEquals(3, shelf.getTags().get(0).count);

    // The filter shows only the category chosen.
    chooseCategory(activity, 2);
    // The header shows the chosen category's name.
    assertEquals("武侠", ((TextView) activity.findViewById(R.id.bp_myclass)).getText().toString());
    RecyclerView grid = activity.findViewById(R.id.batch_process_irc);
    assertEquals(2 + 2, grid.getAdapter().getItemCount());
  }

  @Test
  public void deletesWithAndWithoutTheCache() {
    BookrackBatchProcessActivity activity = open();
    // The wrappers are taken before deleting, so their ids and source strings stay reachable after
    // the books leave the shelf.
    BookWrapper first = shelf.getBookWrappers().get(0);
    BookWrapper second = shelf.getBookWrappers().get(1);
    tapBook(activity, 0);
    activity.onDeleteClick(null);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    ((CheckBox) dialog.findViewById(R.id.cb_clear_all)).setChecked(false);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    assertNull(shelf.getBookrackItem(first.mibook.getBookId()));
    assertNotNull(MiConfigSingleton.getInstance().getReadingRecordClient()
        .getReadingRecord(first.mibook.getSourceString()));

    // After the first deletion the remaining books shift, so position 0 is now the second book.
    // This time clear-all is left as the dialog shows it.
    tapBook(activity, 0);
    activity.onDeleteClick(null);
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertNull(shelf.getBookrackItem(second.mibook.getBookId()));
    assertNull(MiConfigSingleton.getInstance().getReadingRecordClient()
        .getReadingRecord(second.mibook.getSourceString()));
    // Deleting with the cache also removes the book itself and its reading record.
    assertNull(shelf.getBook(second.mibook.getSourceString()));
    assertEquals(1, shelf.getBookWrappers().size());
  }

  @Test
  public void privateCategoryNeedsThePassword() {
    // One book is put into the private category before the screen opens, so the category exists in
    // the list.
    shelf.setCategory(shelf.getBookWrappers().subList(0, 1), "私密");
    BookrackBatchProcessActivity activity = open();
    // The private category is taken as the last one in the list.
    int secret = shelf.getBookCategories().getCategorySize() - 1;
    TextView header = activity.findViewById(R.id.bp_myclass);

    chooseCategory(activity, secret);
    // No password exists yet, so choosing the category asks for a new one twice. A mismatch is
    // refused and nothing is stored.
    enter("1234");
    enter("1235");
    assertEquals("两次密码输入不一致，请重试", ShadowToast.getTextOfLatestToast());
    assertFalse(MiConfigSingleton.getInstance().passwordManager.hasPassword());

    chooseCategory(activity, secret);
    // A matching pair stores the password and the filter switches to the private category.
    enter("1234");
    enter("1234");
    assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
    assertEquals("私密", header.getText().toString());

    // A fresh screen with a password already set asks for it once. A wrong entry leaves the filter
    // on 全部.
    BookrackBatchProcessActivity again = open();
    TextView againHeader = again.findViewById(R.id.bp_myclass);
    chooseCategory(again, secret);
    enter("0000");
    assertEquals("密码不正确，请重试", ShadowToast.getTextOfLatestToast());
    assertEquals("全部", againHeader.getText().toString());
    chooseCategory(again, secret);
    enter("1234");
    assertEquals("私密", againHeader.getText().toString());
    // The password is kept in passwordManager, outside any single screen.
    assertTrue(MiConfigSingleton.getInstance().passwordManager.checkPassword("1234"));
  }
}
