/*
 * Hosts a NewBooksFragment for the ctype passed to start, and saves ctype in instance state so it
 * survives recreation. The fragment is looked up by tag first, so a recreated screen reuses the
 * fragment the FragmentManager restored instead of adding a second one.
 */
package com.lordarex.mibook.activity.book;

import android.os.Bundle;

import com.lordarex.libmars.activity.MarsActivity;
import com.lordarex.mibook.R;
import com.lordarex.mibook.fragment.book.NewBooksFragment;
import com.lordarex.mibook.core.base.activity.MiActivityBase;

public class YWNewBooksActivity extends MiActivityBase {

    /**
     * The same key is used for the launch extra and for the saved-state entry.
     */
    public static String EXTRA_CTYPE = "book_rank_ctype";

    private int ctype;
    private NewBooksFragment fragment;

    public static void start(MarsActivity activity, int ctypeId) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_CTYPE, ctypeId);
        activity.openActivity(YWNewBooksActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yw_new_books);

        // Saved state wins over the extras; if there are no extras, ctype stays 0.
        if (savedInstanceState != null) {
            ctype = savedInstanceState.getInt(EXTRA_CTYPE);
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                ctype = bundle.getInt(EXTRA_CTYPE);
            }
        }

        fragment = (NewBooksFragment) getSupportFragmentManager()
                .findFragmentByTag("yw_new_book_list_fragment");

        if (fragment == null) {
            // Only ctype comes from this screen; the other arguments are fixed.
            fragment = NewBooksFragment.newInstance(0, ctype,
                    203, 0);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragmentContainer,
                            fragment, "yw_new_book_list_fragment")
                    .commit();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // ctype is written under the extra's key so onCreate reads it back on recreation.
        outState.putInt(EXTRA_CTYPE, ctype);
        super.onSaveInstanceState(outState);
    }
}
