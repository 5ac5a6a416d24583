/*
 * Shows a book's detail page for the bookId taken from saved state or from the intent. It stores
 * that id again in onSaveInstanceState, and an empty id finishes the activity at once. onCreate
 * starts the detail request and the first chapter request in parallel. When the detail arrives it
 * is stored in book, and then the comment summary and, for logged-in users, the user's own comment
 * are fetched. book stays null until then, and sharing, adding to the bookrack, posting a comment
 * and the comment-list menu item check for it. Chapter paging state (page, loadingChapters,
 * allChaptersLoaded) is updated only by the chapter request callbacks, and each footer tap appends
 * the next page of chapters below the intro.
 */
package com.lordarex.mibook.activity.book.orbook;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordarex.libsupport.StringUtils;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.utils.ImageLoader;
import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.book.comment.PostCommentActivity;
import com.lordarex.mibook.activity.book.comment.WholeCommentActivity;
import com.lordarex.mibook.application.AppConstants;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.data.book.Comment;
import com.lordarex.mibook.data.book.MiBookCommentItemList;
import com.lordarex.mibook.utils.BookOpener;
import com.lordarex.mibook.lib.model.activity.BackableActivity;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.original.task.ORChaptersRequest;
import com.lordarex.mibook.lib.original.data.ORBook;
import com.lordarex.mibook.lib.original.http.task.ORBookDetailRequest;
import com.lordarex.mibook.lib.original.response.CPORBookChaptersList;
import com.lordarex.mibook.lib.original.response.CPORChapter;

public class ORBookIntroduction extends BackableActivity {

  /**
   * Everything on the page is keyed by this; it is saved under "BookId" so a recreated activity
   * reloads the same book.
   */
  private String bookId;
  private ImageView coverView;
  private TextView authorView;
  private TextView bookNameView;
  private TextView coverBookNameView;
  private TextView bookClassView;
  private TextView wordCountView;
  private TextView introView;
  private TextView voteScoreView;
  private TextView voteNumberView;

  /**
   * Null until the detail request succeeds; every action needing book data checks this first.
   */
  private ORBook book;
  /**
   * Next chapter page to request; it starts at 0 and advances only in onChaptersLoaded, so a
   * failed request leaves it unchanged and the next tap asks for the same page.
   */
  private Integer page = 0;
  private TextView postCommentView;
  private TextView footerTextView;
  private LinearLayout contentLayout;
  /**
   * Set when a response has an empty or missing chapter list and never cleared here;
   * updateLoadMoreText is its only reader.
   */
  private boolean allChaptersLoaded = false;
  /**
   * Mirrors the chapter request's showLoading state so loadMoreChapters can drop taps while a page
   * is in flight.
   */
  private boolean loadingChapters = false;
  private ImageView voteStarView1;
  private ImageView voteStarView2;
  private ImageView voteStarView3;
  private ImageView voteStarView4;
  private ImageView voteStarView5;
  /**
   * The user's own comment, used to prefill PostCommentActivity; a null result from loadMyComment
   * leaves the earlier value in place.
   */
  private Comment latestComment;

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("BookId", bookId);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Applied before setContentView so the layout is inflated with the current theme.
    setTheme(MiConfigSingleton.getInstance().themeManager.getCurrentTheme().themeBackable);
    setContentView(R.layout.activity_orbook_detail);
    setBackable(true);
    enableSwipeToBack();

    // Saved state wins over the intent extra, so recreation keeps the id that was stored.
    if (savedInstanceState != null) {
      bookId = savedInstanceState.getString("BookId");
    } else {
      bookId = getStringExtra("BookId");
    }

    // The return matters: finish() does not stop onCreate, and without it the view lookups and
    // requests would still run.
    if (StringUtils.isEmpty(bookId)) {
      exitOnLoadFailure();
      return;
    }

    coverView = findViewById(R.id.or_bookcover);
    authorView = findViewById(R.id.or_author);
    bookNameView = findViewById(R.id.or_bookname);
    coverBookNameView = findViewById(R.id.or_cover_bookname);
    bookClassView = findViewById(R.id.or_bookclass);
    wordCountView = findViewById(R.id.or_word_count);
    introView = findViewById(R.id.or_intro);
    contentLayout = findViewById(R.id.or_content_layout);
    postCommentView = findViewById(R.id.or_post_comment);
    footerTextView = findViewById(R.id.tv_footer_text);
    // The footer text doubles as the load-more button.
    footerTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loadMoreChapters();
      }
    });
    voteScoreView = findViewById(R.id.bd_vote_score);
    voteNumberView = findViewById(R.id.bd_vote_number);
    voteStarView1 = findViewById(R.id.bd_vote_1);
    voteStarView2 = findViewById(R.id.bd_vote_2);
    voteStarView3 = findViewById(R.id.bd_vote_3);
    voteStarView4 = findViewById(R.id.bd_vote_4);
    voteStarView5 = findViewById(R.id.bd_vote_5);

    loadBookDetail();
  }

  @Override
  protected void onStart() {
    // On the first start book is still null because the detail request is running, so onBookLoaded
    // loads comments instead; on later starts, such as coming back to this screen, this refreshes
    // the score and the user's comment.
    if (book != null) {
      loadCommentSummary();
      if (MiConfigSingleton.getInstance().isUserLogin()) {
        loadMyComment();
      }
    }
    super.onStart();
  }

  public void loadBookDetail() {
    ORBookDetailRequest detailTask = new ORBookDetailRequest() {

      @Override
      public void onDataReceived(Object result) {
        onBookLoaded((ORBook) result);
      }

      @Override
      public void onResultError(ErrorResult error) {
      }

      public void onBookLoaded(ORBook detail) {
        showBookInfo(detail);
        if (MiConfigSingleton.getInstance().isUserLogin()) {
          loadMyComment();
        }
        loadCommentSummary();
      }

      @Override
      protected void showLoading(boolean toShow) {
      }
    };
    detailTask.getParams().setBookId(bookId);
    detailTask.executeParallel();
    // The first chapter page is requested at once, without waiting for the detail to arrive.
    loadMoreChapters();
  }
  
  private void showBookInfo(ORBook detail) {
    // Assigned first so later guards and onStart see the book; each view below is updated only for
    // non-empty values.
    book = detail;
    ImageLoader.loadImage(this, detail.getCover(), coverView, R.drawable.cover_loading_default);
    if (!StringUtils.isEmpty(detail.getAuthor())) {
    authorView.setText(detail.getAuthor());
    }
    if (!StringUtils.isEmpty(detail.getBookName())) {
    bookNameView.setText(detail.getBookName());
    // The name is drawn over the cover only when there is no cover URL to load.
    if (StringUtils.isEmpty(detail.getCover())) {
      coverBookNameView.setVisibility(View.VISIBLE);
      coverBookNameView.setText(detail.getBookName());
     }
    }
    if (!StringUtils.isEmpty(detail.getCategory())) {
    // For example, category "Fantasy" with read count 120 gives "Fantasy    120人追更"; nothing is
    // shown when the category is empty.
    bookClassView.setText(detail.getCategory() + "    " + book.getReadCount() + "人追更");
    }
    // Null and zero word counts are both skipped, leaving the layout's default text.
    if (detail.getAllWords() != null && detail.getAllWords() != 0) {
    wordCountView.setText(detail.getAllWords().toString() + "字");
    }
    if (!StringUtils.isEmpty(detail.getShortIntro())) {
    introView.setText(detail.getShortIntro());
    }
  }

  private void exitOnLoadFailure() {
    showMsg("获取书籍信息失败");
    finish();
  }

  // 分数范围 0-10，共五颗星，每颗可显示半星
  public void showVoteStars(Double votes) {
    // Star n is grey at or below 2n-2, half at or below 2n-1, and red above that, except star 1,
    // which is grey only at exactly 0; for example, 6.5 gives stars 1-3 red, star 4 half (6 < 6.5
    // <= 7) and star 5 grey.
    if (votes == 0)
      voteStarView1.setImageResource(R.drawable.vote_star_grey);
    else if (votes <= 1)
      voteStarView1.setImageResource(R.drawable.vote_star_half);
    else
      voteStarView1.setImageResource(R.drawable.vote_star_red);
    if (votes <= 2)
      voteStarView2.setImageResource(R.drawable.vote_star_grey);
    else if (votes <= 3)
      voteStarView2.setImageResource(R.drawable.vote_star_half);
    else
      voteStarView2.setImageResource(R.drawable.vote_star_red);
    if (votes <= 4)
      voteStarView3.setImageResource(R.drawable.vote_star_grey);
    else if (votes <= 5)
      voteStarView3.setImageResource(R.drawable.vote_star_half);
    else
      voteStarView3.setImageResource(R.drawable.vote_star_red);
    if (votes <= 6)
      voteStarView4.setImageResource(R.drawable.vote_star_grey);
    else if (votes <= 7)
      voteStarView4.setImageResource(R.drawable.vote_star_half);
    else
      voteStarView4.setImageResource(R.drawable.vote_star_red);
    if (votes <= 8)
      voteStarView5.setImageResource(R.drawable.vote_star_grey);
    else if (votes <= 9)
      voteStarView5.setImageResource(R.drawable.vote_star_half);
    else
      voteStarView5.setImageResource(R.drawable.vote_star_red);
  }

  /**
   * Callers call this only once book is set; the lookup needs both name and author and silently
   * skips otherwise.
   */
  private void loadMyComment() {
    if (book.getBookName() == null || book.getAuthor() == null) {
      return;
    }
    MiConfigSingleton
        .getInstance()
        .bookManager
        .getMyComment(this, book.getBookName(), book.getAuthor(),
            new AppConstants.MyCommentCallback() {

              @Override
              public void onCommentLoading(boolean toShowProgress) {
              }

              @Override
              public void onCommentLoaded(Comment comment) {
                if (comment != null) {
                  latestComment = comment;
                }
              }

              @Override
              public void onCommentError(ErrorResult error) {
              }

            });
  }

  /**
   * Same guard as loadMyComment: the summary is looked up by name and author, so both must be
   * present.
   */
  private void loadCommentSummary() {
    if (book.getBookName() == null || book.getAuthor() == null) {
      return;
    }
    MiConfigSingleton.getInstance().bookManager
        .getCommentSummary(book.getBookName(), book.getAuthor(), 
        new AppConstants.CommentSummaryCallback() {

          @Override
          public void onSummaryLoading(boolean toShowProgress) {

          }

          @Override
          public void onSummaryLoaded(MiBookCommentItemList summary) {
            // Nothing on the page changes when the total is null; the average is total / (count *
            // 10), so 840 over 12 comments gives 7.0, with stars 1-3 red, star 4 half and star 5
            // grey, and a zero or null count shows 0.0 with all grey stars.
            if (summary.getScores() != null) {
              double scores =0.0;
              if (summary.getnComments() !=null && summary.getnComments()!=0) {
              scores = summary.getScores() / (summary.getnComments() * 10.0);
              }
              voteScoreView.setText(String.format("%.1f",scores));
              showVoteStars(scores);
              // The count label is written only when a count exists, so a missing count keeps the
              // previous text.
              if (summary.getnComments() != null) {
                voteNumberView.setText(" " + summary.getnComments().toString()+  getResources().getString(R.string.comment_number));
            }
            }
          }

          @Override
          public void onSummaryError(ErrorResult error) {
            showMsg(error.toString());
          }

        });
  }

  public void loadMoreChapters() {
    // A tap while a page is on its way asks for nothing.
    if (loadingChapters) {
      return;
    }
    // The footer shows the loading text until a request callback calls updateLoadMoreText.
    requestChapters();
    footerTextView.setText("努力加载中...");
  }
  
  private void requestChapters() {
    ORChaptersRequest task = new ORChaptersRequest() {

        @Override
        public void onDataReceived(Object result) {
          onChaptersLoaded((CPORBookChaptersList) result);
        }

        public void onChaptersLoaded(CPORBookChaptersList list) {
            // An empty or missing chapter list marks the end, but a null page does not. page advances after every
            // successful response, empty or not, so the next click asks for the following page.
            if (list != null && (list.getOrChapterList() == null || list.getOrChapterList().size() < 1)) {
              allChaptersLoaded = true;
            }
            page++;
            updateLoadMoreText();
            // Chapters are appended in list order below any earlier pages, so the page order of
            // requests decides the reading order.
            if (list != null && list.getOrChapterList() != null) {
              for (CPORChapter chapter : list.getOrChapterList()) {
                appendChapter(chapter);
              }
            }
        }

        @Override
        public void onResultError(ErrorResult error) {
          // page is not advanced here, so the next tap retries the same page.
          showMsg(error + "");
          updateLoadMoreText();
        }

        @Override
        protected void showLoading(boolean toShow) {
          loadingChapters = toShow;
          updateLoadMoreText();
        }
      };
      // page is read when the request is built; it changes only when a response arrives.
      task.getParams().setPage(page);
      task.getParams().setBookId(bookId);
      task.executeParallel();
  }
  
  protected void updateLoadMoreText() {
    if (allChaptersLoaded) {
      footerTextView.setText("已全部加载");
    } else {
      footerTextView.setText("点击加载更多");
    }
  }

  public void appendChapter(CPORChapter chapter) {
    // Inflated without a parent, so the item's root layout parameters from XML are not applied
    // until it is added to contentLayout.
    View contentItem =
        getLayoutInflater().inflate(R.layout.or_book_content_item, null);
    TextView chapterNameView = contentItem.findViewById(R.id.or_chapter_name);
    TextView contentView = contentItem.findViewById(R.id.or_chapter_content);
    // A null chapter returns before the item is added, so the inflated view is simply discarded.
    if (chapter == null) {
      return;
    }
    if (!TextUtils.isEmpty(chapter.getTitle())) {
      chapterNameView.setText(chapter.getTitle());
    }
    if (!TextUtils.isEmpty(chapter.getContent())) {
      contentView.setText(chapter.getContent());
    }
    contentLayout.addView(contentItem);
  }
  
  public void onShareClick(View view) {
    if (book != null) {
      BookOpener.shareBook(this, coverView, book);
    }
  }

  public void onAddBookrackClick(View view) {
    if (book != null) {
        // Looks up the stored MiBook by id and, if there is none, saves a minimal one holding the
        // url, name and id, so the open call below always receives a record.
        MiBook rackItem = MiConfigSingleton.getInstance().bookManager.getMiBookById(
            bookId);
        if (rackItem == null) {
          rackItem = new MiBook();
          if (!StringUtils.isEmpty(book.getSourceUrl())) {
          rackItem.setUrl(book.getSourceUrl());
          }
          if (!StringUtils.isEmpty(book.getBookName())) {
          rackItem.setBookName(book.getBookName());
          }
          rackItem.setBookId(bookId);
          MiConfigSingleton.getInstance().bookManager.saveMiBook(rackItem);
        }
      // Whether the book is already on the rack or just added, it is saved and then opened in both
      // cases.
      if (isInBookrack()) {
        showMsg("已在书架中");
      } else {
        MiConfigSingleton.getInstance().bookManager.addToBookrack(rackItem, book);
        showMsg("已添加到书架！");
      }
      MiConfigSingleton.getInstance().bookManager.saveBook(book);
      BookOpener.openBook(this, rackItem, book);
    } else {
      showMsg("操作失败！请尝试退出重试~");
    }
  }
  private boolean isInBookrack() {
    // Counts as shelved only if a rack entry exists and the book has a non-empty source string;
    // otherwise it is added again.
    return MiConfigSingleton.getInstance().bookManager.getBookrackItem(bookId) != null
        && !TextUtils.isEmpty(book.getSourceString());
  }
  
  public void onPostCommentClick(View view) {
    if (book == null) {
      return;
    }
    Bundle bundle = new Bundle();
    // A score of 0 is sent when the user has no earlier comment.
    if (latestComment != null) {
      bundle.putInt("commentScore", latestComment.getScore());
    } else {
      bundle.putInt("commentScore", 0);
    }
    if (!StringUtils.isEmpty(book.getAuthor())) {
    bundle.putString("intent_author", book.getAuthor());
    }
    if (!StringUtils.isEmpty(book.getBookName())) {
    bundle.putString("BookName", book.getBookName());
    }
    if (latestComment != null) {
      bundle.putString("commentContent", latestComment.getContent());
    }
    startActivity(PostCommentActivity.class, bundle);
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.original_list, menu);
    return super.onCreateOptionsMenu(menu);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The comment list opens only when book is loaded, but the menu event is consumed either way.
    if (item.getItemId() == R.id.action_original_list) {
      startActivity(CPORBooksListActivity.class);
      return true;
    } else if (item.getItemId() == R.id.action_comment_list) {
      if (book != null) {
      WholeCommentActivity.start(this, book.getBookName(), book.getAuthor(),
          false);
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
