/*
 * Binds the dialog_reader_comment layout to typed fields. inflate builds the view tree from that
 * layout and hands its root to bind. bind looks up twelve child views by id, then stores them with
 * the root in a new instance. Callers either inflate a fresh tree or call bind on a view that
 * already holds this layout. bind throws if any of the twelve ids is absent, so every public field
 * of a constructed instance is set, and the root must be a RoundedLayout or the cast in bind
 * fails.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordarex.libmars.ui.theme.ThemeImageView;
import com.lordarex.libmars.utils.tablayout.MagicIndicator;
import com.lordarex.libmars.widget.RoundedLayout;
import com.lordarex.mibook.R;
import com.lordarex.mibook.mvvm.read.widget.ReaderLoadingTip;
import com.lordarex.mibook.ui.reader.ReaderThemeImageView;
import com.lordarex.mibook.ui.reader.ReaderThemeLinearLayout;
import com.lordarex.mibook.ui.reader.ReaderThemeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DialogReaderCommentBinding implements ViewBinding {
  /**
   * The inflated root, kept private and returned by getRoot() typed as RoundedLayout, so callers
   * can reach it without a cast.
   */
  @NonNull
  private final RoundedLayout rootView;

  @NonNull
  public final ReaderThemeTextView chapterCommentDesc;

  @NonNull
  public final ReaderThemeTextView chapterCommentNumber;

  @NonNull
  public final ReaderThemeLinearLayout chapterCommentPost;

  @NonNull
  public final ReaderThemeTextView chapterCommentPostHint;

  @NonNull
  public final ReaderThemeLinearLayout chapterCommentPostView;

  @NonNull
  public final ReaderLoadingTip commentLoadingTip;

  @NonNull
  public final ThemeImageView ivBottomLine;

  @NonNull
  public final ReaderThemeImageView ivClose;

  @NonNull
  public final MagicIndicator magicIndicatorComment;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final ReaderThemeTextView tvTitle;

  /**
   * Private, so instances come only from bind after every view has been found; it just stores the
   * references it is given.
   */
  private DialogReaderCommentBinding(@NonNull RoundedLayout rootView,
      @NonNull ReaderThemeTextView chapterCommentDesc,
      @NonNull ReaderThemeTextView chapterCommentNumber,
      @NonNull ReaderThemeLinearLayout chapterCommentPost,
      @NonNull ReaderThemeTextView chapterCommentPostHint,
      @NonNull ReaderThemeLinearLayout chapterCommentPostView,
      @NonNull ReaderLoadingTip commentLoadingTip, @NonNull ThemeImageView ivBottomLine,
      @NonNull ReaderThemeImageView ivClose, @NonNull MagicIndicator magicIndicatorComment,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvComment,
      @NonNull ReaderThemeTextView tvTitle) {
    this.rootView = rootView;
    this.chapterCommentDesc = chapterCommentDesc;
    this.chapterCommentNumber = chapterCommentNumber;
    this.chapterCommentPost = chapterCommentPost;
    this.chapterCommentPostHint = chapterCommentPostHint;
    this.chapterCommentPostView = chapterCommentPostView;
    this.commentLoadingTip = commentLoadingTip;
    this.ivBottomLine = ivBottomLine;
    this.ivClose = ivClose;
    this.magicIndicatorComment = magicIndicatorComment;
    this.refreshLayout = refreshLayout;
    this.rvComment = rvComment;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundedLayout getRoot() {
    // Returns the same object that bind received as rootView.
    return rootView;
  }

  @NonNull
  public static DialogReaderCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReaderCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the inflater uses parent only to build the root's layout
    // params; attaching, if requested, is done by addView below. When attachToParent is true,
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_reader_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing view throws even after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogReaderCommentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id_2.chapter_comment_desc;
      ReaderThemeTextView chapterCommentDesc = ViewBindings.findChildViewById(rootView, id);
      if (chapterCommentDesc == null) {
        break missingId;
      }

      id = R.id_2.chapter_comment_number;
      ReaderThemeTextView chapterCommentNumber = ViewBindings.findChildViewById(rootView, id);
      if (chapterCommentNumber == null) {
        break missingId;
      }

      id = R.id_2.chapter_comment_post;
      ReaderThemeLinearLayout chapterCommentPost = ViewBindings.findChildViewById(rootView, id);
      if (chapterCommentPost == null) {
        break missingId;
      }

      id = R.id_2.chapter_comment_post_hint;
      ReaderThemeTextView chapterCommentPostHint = ViewBindings.findChildViewById(rootView, id);
      if (chapterCommentPostHint == null) {
        break missingId;
      }

      id = R.id_2.chapter_comment_post_view;
      ReaderThemeLinearLayout chapterCommentPostView = ViewBindings.findChildViewById(rootView, id);
      if (chapterCommentPostView == null) {
        break missingId;
      }

      id = R.id_2.comment_loading_tip;
      ReaderLoadingTip commentLoadingTip = ViewBindings.findChildViewById(rootView, id);
      if (commentLoadingTip == null) {
        break missingId;
      }

      id = R.id_2.iv_bottom_line;
      ThemeImageView ivBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomLine == null) {
        break missingId;
      }

      id = R.id_2.iv_close;
      ReaderThemeImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id_2.magic_indicator_comment;
      MagicIndicator magicIndicatorComment = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicatorComment == null) {
        break missingId;
      }

      id = R.id_2.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id_2.rv_comment;
      RecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
      if (rvComment == null) {
        break missingId;
      }

      id = R.id_2.tv_title;
      ReaderThemeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast requires this layout's root to be
      // a RoundedLayout, otherwise a ClassCastException is thrown here.
      return new DialogReaderCommentBinding((RoundedLayout) rootView, chapterCommentDesc,
          chapterCommentNumber, chapterCommentPost, chapterCommentPostHint, chapterCommentPostView,
          commentLoadingTip, ivBottomLine, ivClose, magicIndicatorComment, refreshLayout, rvComment,
          tvTitle);
    }
    // The fixed lookup order decides the message: if both iv_close and tv_title are missing, id
    // still holds iv_close because it is checked earlier, so only that name is reported.
    // getResourceName turns the numeric id back into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
