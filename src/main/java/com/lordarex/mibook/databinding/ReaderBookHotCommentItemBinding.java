/*
 * Binds the reader_book_hot_comment_item layout, whose root is a ConstraintLayout, to typed fields
 * for its child views. inflate builds the tree and passes its root to bind. bind looks up 31 child
 * views by id in a fixed order and throws, naming the first one that is missing. Otherwise it
 * stores them, together with the root, in a new instance. One of those ids, expand_collapse, is
 * read from the libmars library's R class rather than this app's. The root is exposed both through
 * getRoot() and through the commentRootView field, which hold the same object.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordarex.libmars.ui.theme.ThemeImageView;
import com.lordarex.mibook.R;
import com.lordarex.mibook.ui.reader.ReaderThemeImageView;
import com.lordarex.mibook.ui.reader.ReaderThemeLinearLayout;
import com.lordarex.mibook.ui.reader.ReaderThemeTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ReaderBookHotCommentItemBinding implements ViewBinding {
  /**
   * The inflated root, private and returned by getRoot() typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemeImageView bdCommentLine;

  @NonNull
  public final ReaderThemeTextView bdCommentTime;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bdIntroGradual;

  @NonNull
  public final ReaderThemeTextView bdNickname;

  @NonNull
  public final ReaderThemeTextView bdReadTime;

  @NonNull
  public final ReaderThemeTextView bdReaderComment;

  @NonNull
  public final LinearLayout bdReaderCommentMore;

  @NonNull
  public final ReaderThemeImageView bdReply;

  @NonNull
  public final ReaderThemeTextView bdReplyNum;

  @NonNull
  public final LinearLayout bdReplyView;

  @NonNull
  public final ReaderThemeLinearLayout bdReport;

  @NonNull
  public final ImageView bdSift;

  @NonNull
  public final TextView bdTag;

  /**
   * A CircleImageView from the de.hdodenhof library, not a framework ImageView subclass shown
   * here; bind requires the view with this id to be of that type.
   */
  @NonNull
  public final CircleImageView bdUserHeader;

  @NonNull
  public final ImageView bdVipTag;

  /**
   * bdVote1 to bdVote5 are five separate fields bound to ids bd_vote_1 to bd_vote_5; there is no
   * array, so code that updates all five must name each one.
   */
  @NonNull
  public final ReaderThemeImageView bdVote1;

  @NonNull
  public final ReaderThemeImageView bdVote2;

  @NonNull
  public final ReaderThemeImageView bdVote3;

  @NonNull
  public final ReaderThemeImageView bdVote4;

  @NonNull
  public final ReaderThemeImageView bdVote5;

  @NonNull
  public final TextView bdVoteUpcount;

  @NonNull
  public final ImageView bdVoteUpcountImage;

  @NonNull
  public final LinearLayout bdVoteView;

  @NonNull
  public final ReaderThemeTextView commentReply;

  @NonNull
  public final ReaderThemeLinearLayout commentReplyMore;

  @NonNull
  public final ReaderThemeTextView commentReplyMoreContent;

  @NonNull
  public final ReaderThemeLinearLayout commentReplyView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object as
   * rootView and getRoot().
   */
  @NonNull
  public final ConstraintLayout commentRootView;

  @NonNull
  public final ConstraintLayout cslUserInfo;

  /**
   * Its id comes from com.lordarex.libmars.R, not this app's R class, unlike the other lookups.
   */
  @NonNull
  public final ReaderThemeImageView expandCollapse;

  @NonNull
  public final LinearLayout llCommentOperation;

  @NonNull
  public final RelativeLayout rlReaderComment;

  /**
   * Private, so instances come only from bind once all 31 lookups have succeeded; it only stores
   * the references, and rootView and commentRootView receive the same object.
   */
  private ReaderBookHotCommentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThemeImageView bdCommentLine, @NonNull ReaderThemeTextView bdCommentTime,
      @NonNull View bdIntroGradual, @NonNull ReaderThemeTextView bdNickname,
      @NonNull ReaderThemeTextView bdReadTime, @NonNull ReaderThemeTextView bdReaderComment,
      @NonNull LinearLayout bdReaderCommentMore, @NonNull ReaderThemeImageView bdReply,
      @NonNull ReaderThemeTextView bdReplyNum, @NonNull LinearLayout bdReplyView,
      @NonNull ReaderThemeLinearLayout bdReport, @NonNull ImageView bdSift,
      @NonNull TextView bdTag, @NonNull CircleImageView bdUserHeader,
      @NonNull ImageView bdVipTag, @NonNull ReaderThemeImageView bdVote1,
      @NonNull ReaderThemeImageView bdVote2, @NonNull ReaderThemeImageView bdVote3,
      @NonNull ReaderThemeImageView bdVote4, @NonNull ReaderThemeImageView bdVote5,
      @NonNull TextView bdVoteUpcount, @NonNull ImageView bdVoteUpcountImage,
      @NonNull LinearLayout bdVoteView, @NonNull ReaderThemeTextView commentReply,
      @NonNull ReaderThemeLinearLayout commentReplyMore,
      @NonNull ReaderThemeTextView commentReplyMoreContent,
      @NonNull ReaderThemeLinearLayout commentReplyView,
      @NonNull ConstraintLayout commentRootView, @NonNull ConstraintLayout cslUserInfo,
      @NonNull ReaderThemeImageView expandCollapse, @NonNull LinearLayout llCommentOperation,
      @NonNull RelativeLayout rlReaderComment) {
    this.rootView = rootView;
    this.bdCommentLine = bdCommentLine;
    this.bdCommentTime = bdCommentTime;
    this.bdIntroGradual = bdIntroGradual;
    this.bdNickname = bdNickname;
    this.bdReadTime = bdReadTime;
    this.bdReaderComment = bdReaderComment;
    this.bdReaderCommentMore = bdReaderCommentMore;
    this.bdReply = bdReply;
    this.bdReplyNum = bdReplyNum;
    this.bdReplyView = bdReplyView;
    this.bdReport = bdReport;
    this.bdSift = bdSift;
    this.bdTag = bdTag;
    this.bdUserHeader = bdUserHeader;
    this.bdVipTag = bdVipTag;
    this.bdVote1 = bdVote1;
    this.bdVote2 = bdVote2;
    this.bdVote3 = bdVote3;
    this.bdVote4 = bdVote4;
    this.bdVote5 = bdVote5;
    this.bdVoteUpcount = bdVoteUpcount;
    this.bdVoteUpcountImage = bdVoteUpcountImage;
    this.bdVoteView = bdVoteView;
    this.commentReply = commentReply;
    this.commentReplyMore = commentReplyMore;
    this.commentReplyMoreContent = commentReplyMoreContent;
    this.commentReplyView = commentReplyView;
    this.commentRootView = commentRootView;
    this.cslUserInfo = cslUserInfo;
    this.expandCollapse = expandCollapse;
    this.llCommentOperation = llCommentOperation;
    this.rlReaderComment = rlReaderComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderBookHotCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout params from a
    // container; the caller adds it to a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderBookHotCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; attaching happens through
    // addView below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.reader_book_hot_comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound even if it was just attached, so a missing view throws after parent
    // already contains the new root.
    return bind(root);
  }

  @NonNull
  public static ReaderBookHotCommentItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id_2.bd_comment_line;
      ThemeImageView bdCommentLine = ViewBindings.findChildViewById(rootView, id);
      if (bdCommentLine == null) {
        break missingId;
      }

      id = R.id_2.bd_comment_time;
      ReaderThemeTextView bdCommentTime = ViewBindings.findChildViewById(rootView, id);
      if (bdCommentTime == null) {
        break missingId;
      }

      id = R.id_2.bd_intro_gradual;
      View bdIntroGradual = ViewBindings.findChildViewById(rootView, id);
      if (bdIntroGradual == null) {
        break missingId;
      }

      id = R.id_2.bd_nickname;
      ReaderThemeTextView bdNickname = ViewBindings.findChildViewById(rootView, id);
      if (bdNickname == null) {
        break missingId;
      }

      id = R.id_2.bd_read_time;
      ReaderThemeTextView bdReadTime = ViewBindings.findChildViewById(rootView, id);
      if (bdReadTime == null) {
        break missingId;
      }

      id = R.id_2.bd_reader_comment;
      ReaderThemeTextView bdReaderComment = ViewBindings.findChildViewById(rootView, id);
      if (bdReaderComment == null) {
        break missingId;
      }

      id = R.id_2.bd_reader_comment_more;
      LinearLayout bdReaderCommentMore = ViewBindings.findChildViewById(rootView, id);
      if (bdReaderCommentMore == null) {
        break missingId;
      }

      id = R.id_2.bd_reply;
      ReaderThemeImageView bdReply = ViewBindings.findChildViewById(rootView, id);
      if (bdReply == null) {
        break missingId;
      }

      id = R.id_2.bd_reply_num;
      ReaderThemeTextView bdReplyNum = ViewBindings.findChildViewById(rootView, id);
      if (bdReplyNum == null) {
        break missingId;
      }

      id = R.id_2.bd_reply_view;
      LinearLayout bdReplyView = ViewBindings.findChildViewById(rootView, id);
      if (bdReplyView == null) {
        break missingId;
      }

      id = R.id_2.bd_report;
      ReaderThemeLinearLayout bdReport = ViewBindings.findChildViewById(rootView, id);
      if (bdReport == null) {
        break missingId;
      }

      id = R.id_2.bd_sift;
      ImageView bdSift = ViewBindings.findChildViewById(rootView, id);
      if (bdSift == null) {
        break missingId;
      }

      id = R.id_2.bd_tag;
      TextView bdTag = ViewBindings.findChildViewById(rootView, id);
      if (bdTag == null) {
        break missingId;
      }

      id = R.id_2.bd_user_header;
      CircleImageView bdUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (bdUserHeader == null) {
        break missingId;
      }

      id = R.id_2.bd_vip_tag;
      ImageView bdVipTag = ViewBindings.findChildViewById(rootView, id);
      if (bdVipTag == null) {
        break missingId;
      }

      id = R.id_2.bd_vote_1;
      ReaderThemeImageView bdVote1 = ViewBindings.findChildViewById(rootView, id);
      if (bdVote1 == null) {
        break missingId;
      }

      id = R.id_2.bd_vote_2;
      ReaderThemeImageView bdVote2 = ViewBindings.findChildViewById(rootView, id);
      if (bdVote2 == null) {
        break missingId;
      }

      id = R.id_2.bd_vote_3;
      ReaderThemeImageView bdVote3 = ViewBindings.findChildViewById(rootView, id);
      if (bdVote3 == null) {
        break missingId;
      }

      id = R.id_2.bd_vote_4;
      ReaderThemeImageView bdVote4 = ViewBindings.findChildViewById(rootView, id);
      if (bdVote4 == null) {
        break missingId;
      }

      id = R.id_2.bd_vote_5;
      ReaderThemeImageView bdVote5 = ViewBindings.findChildViewById(rootView, id);
      if (bdVote5 == null) {
        break missingId;
      }

      id = R.id_2.bd_vote_upcount;
      TextView bdVoteUpcount = ViewBindings.findChildViewById(rootView, id);
      if (bdVoteUpcount == null) {
        break missingId;
      }

      id = R.id_2.bd_vote_upcount_image;
      ImageView bdVoteUpcountImage = ViewBindings.findChildViewById(rootView, id);
      if (bdVoteUpcountImage == null) {
        break missingId;
      }

      id = R.id_2.bd_vote_view;
      LinearLayout bdVoteView = ViewBindings.findChildViewById(rootView, id);
      if (bdVoteView == null) {
        break missingId;
      }

      id = R.id_2.comment_reply;
      ReaderThemeTextView commentReply = ViewBindings.findChildViewById(rootView, id);
      if (commentReply == null) {
        break missingId;
      }

      id = R.id_2.comment_reply_more;
      ReaderThemeLinearLayout commentReplyMore = ViewBindings.findChildViewById(rootView, id);
      if (commentReplyMore == null) {
        break missingId;
      }

      id = R.id_2.comment_reply_more_content;
      ReaderThemeTextView commentReplyMoreContent = ViewBindings.findChildViewById(rootView, id);
      if (commentReplyMoreContent == null) {
        break missingId;
      }

      id = R.id_2.comment_reply_view;
      ReaderThemeLinearLayout commentReplyView = ViewBindings.findChildViewById(rootView, id);
      if (commentReplyView == null) {
        break missingId;
      }

      // Taken by cast, not by lookup, so it can never be reported as missing. The cast runs after
      // the first 24 lookups, so a root that is not a ConstraintLayout fails here with
      // ClassCastException, and the remaining lookups are never checked.
      ConstraintLayout commentRootView = (ConstraintLayout) rootView;

      id = R.id_2.csl_user_info;
      ConstraintLayout cslUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (cslUserInfo == null) {
        break missingId;
      }

      // Uses the library's R class for this id, so renaming or moving this id in the library
      // changes which resource this lookup needs.
      id = com.lordarex.libmars.R.id_2.expand_collapse;
      ReaderThemeImageView expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id_2.ll_comment_operation;
      LinearLayout llCommentOperation = ViewBindings.findChildViewById(rootView, id);
      if (llCommentOperation == null) {
        break missingId;
      }

      id = R.id_2.rl_reader_comment;
      RelativeLayout rlReaderComment = ViewBindings.findChildViewById(rootView, id);
      if (rlReaderComment == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; rootView is passed twice in effect, once
      // by this cast and once as commentRootView.
      return new ReaderBookHotCommentItemBinding((ConstraintLayout) rootView, bdCommentLine,
          bdCommentTime, bdIntroGradual, bdNickname, bdReadTime, bdReaderComment,
          bdReaderCommentMore, bdReply, bdReplyNum, bdReplyView, bdReport, bdSift, bdTag,
          bdUserHeader, bdVipTag, bdVote1, bdVote2, bdVote3, bdVote4, bdVote5, bdVoteUpcount,
          bdVoteUpcountImage, bdVoteView, commentReply, commentReplyMore, commentReplyMoreContent,
          commentReplyView, commentRootView, cslUserInfo, expandCollapse, llCommentOperation,
          rlReaderComment);
    }
    // Because the checks stop at the first null, only one missing id is reported per call. For
    // example, if both bd_vote_3 and rl_reader_comment are absent, the message names bd_vote_3 and
    // the later gap surfaces only after that view is added. getResourceName converts the numeric
    // id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
