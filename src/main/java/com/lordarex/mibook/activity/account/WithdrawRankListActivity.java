/*
 * Shows one AllWithdrawListFragment in the fragment container and keeps the withdraw type string
 * across recreation. The type comes from saved state when present, otherwise from the launch
 * intent's extra.
 */
package com.lordarex.mibook.activity.account;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.lordarex.mibook.R;
import com.lordarex.mibook.core.base.activity.MiActivityBase;
import com.lordarex.mibook.lib.account.fragment.AllWithdrawListFragment;

public class WithdrawRankListActivity extends MiActivityBase {

    /**
     * The same key names the intent extra and the saved-state entry.
     */
    public static final String WITHDRAW_TYPE_KEY = "WITHDRAW_TYPE";
    private String withdrawType = "";
    private AllWithdrawListFragment withdrawListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.martian_activity_withdraw_order_list);
        if (savedInstanceState != null) {
            withdrawType = savedInstanceState.getString(WITHDRAW_TYPE_KEY);
        } else {
            withdrawType = getIntent().getStringExtra(WITHDRAW_TYPE_KEY);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looking the fragment up by tag reuses the one restored on recreation instead of adding a
        // duplicate.
        withdrawListFragment = (AllWithdrawListFragment) fragmentManager
                .findFragmentByTag("allwithdraw_list_fragment");
        if (withdrawListFragment == null) {
            withdrawListFragment = new AllWithdrawListFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.fragmentContainer, withdrawListFragment, "allwithdraw_list_fragment")
                    .commit();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(WITHDRAW_TYPE_KEY, withdrawType);
        super.onSaveInstanceState(outState);
    }
}
