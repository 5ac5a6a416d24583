/*
 * Shows two sale-rank tabs in a view pager, each a SaleRankFragment for one sale type. Tab 0 uses
 * the configured ctype and tab 1 the opposite gender, and getPageTitle picks titles to match.
 * onCreate also inflates the tab bar from a view stub, binds the indicator to the pager and writes
 * the total sale commission. The menu icon opens search and the detail button opens a rules page.
 */
package com.lordarex.mibook.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;

import com.lordarex.libmars.utils.TabPagerAdapter;
import com.lordarex.libmars.utils.tablayout.MagicIndicator;
import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.book.search.SearchPage;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.core.base.activity.MiActivityBase;
import com.lordarex.mibook.core.base.analytics.EventTracker;
import com.lordarex.mibook.databinding.BookSaleRankBinding;
import com.lordarex.mibook.fragment.SaleRankFragment;
import com.lordarex.mibook.helper.BookNavigator;
import com.lordarex.mibook.lib.account.request.BookShareRuleParams;
import com.lordarex.mibook.lib.account.response.MiTaskAccount;
import com.lordarex.rpauth.utils.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分销排行活动
 */

public class BookSaleRankActivity extends MiActivityBase {

    private BookSaleRankBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_sale_rank);
        binding = BookSaleRankBinding.bind(getContentView());

        setMenuIcon(R.drawable.icon_search_menu);

        // A limit of 2 covers both tabs, so both pages stay alive while the user switches between
        // them.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), buildPages()));

        // The stub is given the tab layout and made visible, which inflates it, and
        // magic_indicator is looked up only after this inflation.
        ViewStub stub = findViewById(R.id.actionbar_container);
        stub.setLayoutResource(R.layout.layout_xttab);
        stub.setVisibility(View.VISIBLE);

        binding.viewPager.setCurrentItem(0);

        MagicIndicator indicator = findViewById(R.id.magic_indicator);
        // Bound after the adapter is set and the first page is selected.
        indicator.bindViewPager(binding.viewPager, true);

        showTotalCommission();

        EventTracker.logEvent(this, "进入分销界面");
    }

    private List<TabPagerAdapter.TabItem> buildPages() {
        List<TabPagerAdapter.TabItem> pages = new ArrayList<>();
        pages.add(new TabPagerAdapter.TabItem()
                .setTitle(getPageTitle(0))
                .setFragment(createFragment(0)));
        pages.add(new TabPagerAdapter.TabItem()
                .setTitle(getPageTitle(1))
                .setFragment(createFragment(1)));
        return pages;
    }

    private Fragment createFragment(int pagePos) {
        return SaleRankFragment.newInstance(getSaleType(pagePos));
    }

    /**
     * Any position other than 0 is treated as tab 1.
     */
    private int getSaleType(int pagePos) {
        return pagePos == 0
                ? MiConfigSingleton.getInstance().getCtype() :
                MiConfigSingleton.getInstance().getOppositeGender();
    }

    public void onMenuIconClick(View view) {
        openActivity(SearchPage.class);
    }

    /**
     * When getCtype() is 2, tab 0 gets the girl title and tab 1 the boy title. Otherwise
     * they are swapped, matching getSaleType.
     */
    private String getPageTitle(int pagePos) {
        if (pagePos == 0) {
            return MiConfigSingleton.getInstance().getCtype() == 2 ?
                    getString(R.string.book_sale_girl_recommend) :
                    getString(R.string.book_sale_boy_recommend);
        }
        return MiConfigSingleton.getInstance().getCtype() == 2 ?
                getString(R.string.book_sale_boy_recommend) :
                getString(R.string.book_sale_girl_recommend);
    }

    /**
     * Leaves the total text untouched when there is no task account or no total commission.
     * Otherwise it prefixes the label and appends a currency suffix to the formatted amount.
     */
    private void showTotalCommission() {
        MiTaskAccount taskAccount = MiConfigSingleton.getInstance().getTaskAccount();
        if (taskAccount == null
                || taskAccount.getTotalSaleCommission() == null) {
            return;
        }

        binding.totalMoney.setText(getString(R.string.book_sale_total_money)
                + MoneyFormatter.formatMoney(taskAccount.getTotalSaleCommission()) + "元");
    }

    public void onDetailClick(View view) {
        EventTracker.logEvent(this, "查看赚钱攻略");
        // The rule page address is built from BookShareRuleParams, with UTF8 passed to toHttpUrl
        // as the encoding name.
        String url = new BookShareRuleParams().toHttpUrl("UTF8");
        BookNavigator.openUrl(this, url);
    }
}
