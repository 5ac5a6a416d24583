/*
 * Hosts two swipeable tabs, web history and favourites, in a ViewPager. onCreate wraps each entry
 * of the fragments array in a tab item titled by getTabTitle, then hands the items to the pager
 * adapter. It then inflates the tab-strip layout into the action-bar stub and binds the indicator
 * to the pager. As an item-click listener, it opens the clicked entry's URL through BookNavigator.
 */
package com.lordarex.mibook.activity.webpage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lordarex.libmars.utils.TabPagerAdapter;
import com.lordarex.libmars.utils.tablayout.MagicIndicator;
import com.lordarex.mibook.R;
import com.lordarex.mibook.fragment.FavorFragment;
import com.lordarex.mibook.fragment.HistoryFragment;
import com.lordarex.mibook.core.base.activity.MiActivityBase;
import com.lordarex.mibook.helper.BookNavigator;
import com.lordarex.mibook.lib.model.data.abs.UrlItem;

import java.util.ArrayList;
import java.util.List;

public class WebHistoryActivity extends MiActivityBase implements AdapterView.OnItemClickListener {

  /**
   * Array order sets tab order, and getTabTitle must have a case for each index; adding a third
   * fragment without a matching case would make buildTabItems throw.
   */
  private Fragment[] fragments = new Fragment[] { new HistoryFragment(), new FavorFragment() };

  private List<TabPagerAdapter.TabItem> buildTabItems() {
    List<TabPagerAdapter.TabItem> tabList = new ArrayList<TabPagerAdapter.TabItem>();
    for (int i = 0; i < fragments.length; ++i) {
      tabList.add(new TabPagerAdapter.TabItem().setTitle(getTabTitle(i)).setFragment(fragments[i]));
    }
    return tabList;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_yw_book_rank_list);
    setBackable(true);

    ViewPager vpContent = findViewById(R.id.lb_content);
    // A limit of 3 is more than the two pages, so neither tab fragment is destroyed while swiping.
    vpContent.setOffscreenPageLimit(3);

    vpContent.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), buildTabItems()));

    ViewStub titleContainer = findViewById(R.id.actionbar_container);
    titleContainer.setLayoutResource(R.layout.layout_xttab);
    // Making the stub visible inflates layout_xttab, so the indicator lookup below has to come
    // after this line.
    titleContainer.setVisibility(View.VISIBLE);
    vpContent.setCurrentItem(0);

    MagicIndicator indicator = findViewById(R.id.magic_indicator);
    indicator.bindViewPager(vpContent, true);
  }


  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The cast assumes every item in the clicked adapter is a UrlItem.
    UrlItem item = (UrlItem) parent.getItemAtPosition(position);
    BookNavigator.openUrl(this, item.getUrl());
  }

  public String getTabTitle(int position) {
    switch (position) {
      case 0:
        return getResources().getString(R.string.web_history);
      case 1:
        return getResources().getString(R.string.favor_list);
      default:
        // Any position other than 0 or 1 throws.
        throw new IllegalStateException("Unspecified fragment title.");
    }
  }

}
