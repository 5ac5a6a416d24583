/*
 * Hosts a SearchRankListFragment in a single container and keeps a withdraw type string across
 * recreation.
 */
package com.lordarex.mibook.activity;

import android.os.Bundle;

import com.lordarex.mibook.R;
import com.lordarex.mibook.core.base.activity.MiActivityBase;
import com.lordarex.mibook.fragment.SearchRankListFragment;

public class SearchRankListActivity extends MiActivityBase {

  private SearchRankListFragment listFragment;
  public static final String WITHDRAW_TYPE = "WITHDRAW_TYPE";
  private String withdrawType = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_withdraw_order_list);

    setBackable(true);
    initToolbar();

    // Saved state wins over the intent extra; either may lack the key, which leaves withdrawType
    // null.
    if (savedInstanceState != null) {
      withdrawType = savedInstanceState.getString(WITHDRAW_TYPE);
    } else {
      withdrawType = getIntent().getStringExtra(WITHDRAW_TYPE);
    }

    // Looked up by tag first, so a recreated activity reuses the restored fragment instead of
    // adding a second one.
    listFragment = (SearchRankListFragment) getSupportFragmentManager()
        .findFragmentByTag("search_rank_list_fragment");
    if (listFragment == null) {
      listFragment = new SearchRankListFragment();
      getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, listFragment,
          "search_rank_list_fragment").commit();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    outState.putString(WITHDRAW_TYPE, withdrawType);
    super.onSaveInstanceState(outState);
  }
}
