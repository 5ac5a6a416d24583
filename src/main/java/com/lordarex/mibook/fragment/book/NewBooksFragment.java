/*
 * Packs page, channel, kind and order into the arguments of the parent book-list fragment, whose
 * paging and loading do all the work.
 */
package com.lordarex.mibook.fragment.book;

import android.os.Bundle;

import com.lordarex.mibook.fragment.yuewen.YuewenBookListFragment;

/** The book store's new books of one channel ({@code ctype}), from page {@code page} on. */
public class NewBooksFragment extends YuewenBookListFragment {
  public static NewBooksFragment newInstance(int page, int ctype, int btype, int order) {
    Bundle args = new Bundle();
    // Passing a page lets the list start past page 0.
    args.putInt("page", page);
    args.putInt("ctype", ctype);
    args.putInt("btype", btype);
    args.putInt("order", order);
    NewBooksFragment fragment = new NewBooksFragment();
    fragment.setArguments(args);
    return fragment;
  }
}
