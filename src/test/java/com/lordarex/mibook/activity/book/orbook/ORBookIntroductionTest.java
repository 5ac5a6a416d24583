/*
 * Covers the introduction page of a book: its details, paged chapter list, adding to the bookrack,
 * opening the reader and comments. It also checks that a missing book id closes the page, and that
 * posting a comment needs sign-in and updates the rating summary. open passes the id in the BookId
 * extra and returns the controller, so a test can drive the lifecycle later.
 */
package com.lordarex.mibook.activity.book.orbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.book.comment.PostCommentActivity;
import com.lordarex.mibook.activity.book.comment.WholeCommentActivity;
import com.lordarex.mibook.activity.reader.ReadingActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.SignIn;
import com.lordarex.mibook.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ORBookIntroductionTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  private static ActivityController<ORBookIntroduction> open(String bookId) {
    Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("BookId", bookId);
    // The explicit class name makes the intent target this activity.
    intent.setClassName("com.lordarex.mibook", ORBookIntroduction.class.getName());
    return Robolectric.buildActivity(ORBookIntroduction.class, intent).setup();
  }

  private static String text(ORBookIntroduction activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  @Test
  public void showsTheBookPagesChaptersAndOpensIt() {
    ORBookIntroduction activity = open("or001").get();
    // The vote score appears once the summary has loaded, so waiting for 7.0 means the details are
    // in.
    Await.until(() -> text(activity, R.id.bd_vote_score).equals("7.0"));
    assertEquals("星河彼岸", text(activity, R.id.or_bookname));
    assertEquals("林舟", text(activity, R.id.or_author));
    // The class name and follower count are joined by four spaces.
    assertEquals("科幻    137人追更", text(activity, R.id.or_bookclass));
    assertEquals("52000字", text(activity, R.id.or_word_count));
    assertEquals(" 2条评论", text(activity, R.id.bd_vote_number));
    LinearLayout chapters = activity.findViewById(R.id.or_content_layout);
    // The first page of the chapter list holds two chapters. Each tap on the footer loads the next
    // page.
    Await.until(() -> chapters.getChildCount() == 2);
    TextView footer = activity.findViewById(R.id.tv_footer_text);
    for (int count : new int[] {4, 5}) {
      // a second tap while the page loads asks for nothing
      footer.performClick();
      footer.performClick();
      Await.until(() -> chapters.getChildCount() == count);
    }
    // Once everything is loaded, another tap only changes the footer text; the count stays at 5.
    footer.performClick();
    Await.until(() -> footer.getText().toString().equals("已全部加载"));
    assertEquals(5, chapters.getChildCount());

    // Adding the book stores it under or001 and also starts the reader.
    activity.onAddBookrackClick(null);
    assertEquals("已添加到书架！", ShadowToast.getTextOfLatestToast());
    assertNotNull(MiConfigSingleton.getInstance().bookManager.getBookrackItem("or001"));
    Intent reader = shadowOf(activity).getNextStartedActivity();
    assertEquals(ReadingActivity.class.getName(), reader.getComponent().getClassName());
    // The reader built from that intent shows the trial text of chapter 1.
    ReadingActivity reading = Robolectric.buildActivity(ReadingActivity.class, reader).setup().get();
    Await.until(() -> ((TextView) reading.findViewById(R.id.reading_content)).getText().toString()
        .equals("《星河彼岸》第1章的试读内容。"));

    // The menu item is simulated with RoboMenuItem. It opens the full comment list, passing the
    // book name.
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_comment_list));
    Intent comments = shadowOf(activity).getNextStartedActivity();
    assertEquals(WholeCommentActivity.class.getName(), comments.getComponent().getClassName());
    assertEquals("星河彼岸", comments.getStringExtra("BookName"));
  }

  @Test
  public void closesWithoutBookId() {
    // Without a BookId the page finishes during creation and shows a toast.
    ORBookIntroduction activity = Robolectric.buildActivity(ORBookIntroduction.class).setup().get();
    assertTrue(activity.isFinishing());
    assertEquals("获取书籍信息失败", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void bookWithoutWordCountOpens() {
    ORBookIntroduction activity = open("or002").get();
    Await.until(() -> text(activity, R.id.or_bookname).equals("青石巷"));
    // A book without a word count leaves the label empty.
    assertEquals("", text(activity, R.id.or_word_count));
  }

  @Test
  public void postingACommentNeedsSignInAndChangesTheSummary() {
    ActivityController<ORBookIntroduction> controller = open("or001");
    ORBookIntroduction activity = controller.get();
    Await.until(() -> text(activity, R.id.bd_vote_score).equals("7.0"));
    activity.onPostCommentClick(null);
    // The post screen receives the author from the loaded book.
    Intent post = shadowOf(activity).getNextStartedActivity();
    assertEquals("林舟", post.getStringExtra("intent_author"));

    PostCommentActivity poster = Robolectric.buildActivity(PostCommentActivity.class, post).setup().get();
    ((RatingBar) poster.findViewById(R.id.post_comment_rating)).setRating(5);
    ((EditText) poster.findViewById(R.id.post_comment_content)).setText("结局很动人");
    poster.findViewById(R.id.post_comment_submit).performClick();
    // While signed out, submitting shows a sign-in toast and the post screen stays open.
    Await.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

    SignIn.stubUser();
    // After signing in, the same submit succeeds and the post screen finishes.
    poster.findViewById(R.id.post_comment_submit).performClick();
    Await.until(poster::isFinishing);

    // Back on the detail page: its onStart reloads the summary, (80 + 60 + 100) / 30 = 8.0.
    controller.pause().stop().restart().start().resume();
    Await.until(() -> text(activity, R.id.bd_vote_score).equals("8.0"));
    // The comment count goes from 2 to 3 with the posted comment.
    assertEquals(" 3条评论", text(activity, R.id.bd_vote_number));
  }
}
