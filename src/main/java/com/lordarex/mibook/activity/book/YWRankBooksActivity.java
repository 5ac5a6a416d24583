/*
 * Shows a book ranking as a ViewPager of YuewenBookListFragment, using the rank-list layout with
 * its action bar shown and given a title. The fragments array is filled while the activity is
 * being constructed, holding only the weekly fragment. The inner adapter serves those instances by
 * index and reports the array length as its page count. The tab strip is attached and then hidden,
 * and titles come from getTabTitle, which covers three positions.
 */
package com.lordarex.mibook.activity.book;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.base.MiNoActionBarActivity;
import com.lordarex.mibook.fragment.yuewen.YuewenBookListFragment;

public class YWRankBooksActivity extends MiNoActionBarActivity {
  /**
   * Built at construction, before onCreate; this one entry is the whole page set the adapter
   * exposes, in order.
   */
  private Fragment[] fragments = new Fragment[] { createWeekFragment ()};

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_yw_book_rank_list);
    setBackable(true);
    View ab = findViewById(R.id.rank_boos_action_bar);
    ab.setVisibility(View.VISIBLE);
    TextView title = ab.findViewById(R.id.tv_reading_title);
    title.setText(getResources().getString(R.string.yw_rank_books));
    ViewPager pager = findViewById(R.id.lb_content);
    // Keeps up to three neighbouring pages on each side alive rather than recreating them.
    pager.setOffscreenPageLimit(3);
    pager.setAdapter(new RankBooksPagerAdapter(getSupportFragmentManager()));
    final PagerSlidingTabStrip tabs = findViewById(R.id.tabs);
    // Binding before hiding lets the strip still pull titles from getPageTitle.
    tabs.setViewPager(pager);
    tabs.setVisibility(View.GONE);
    pager.setCurrentItem(0);
  }

  /**
   * Arguments are 200, 0, null; unlike the finished-books screen, the varying value here is the
   * second argument, and it is 0, 1 or 2 across the three factory methods.
   */
  protected YuewenBookListFragment createWeekFragment() {
    return  com.lordarex.mibook.fragment.yuewen.YuewenBookListFragment
        .newInstance(200, 0,null);
  }

  protected YuewenBookListFragment createMonthFragment() {
    return  com.lordarex.mibook.fragment.yuewen.YuewenBookListFragment
        .newInstance(200, 1,null);
  }

  protected YuewenBookListFragment createWholeFragment() {
    return  com.lordarex.mibook.fragment.yuewen.YuewenBookListFragment
        .newInstance(200, 2,null);
  }

  /**
   * Covers positions 0 to 2 only; any other position throws IllegalStateException, so pages and
   * titles must be kept in step.
   */
  public String getTabTitle(int position) {
    if (position == 0) {
      return getResources().getString(R.string.yw_rank_books_week);
    } else if (position == 1) {
      return getResources().getString(R.string.yw_rank_books_month);
    } else if (position == 2) {
      return getResources().getString(R.string.yw_rank_books_whole);
    } else {
      throw new IllegalStateException("Unspecified fragment title.");
    } 
  }
  
  /**
   * Inner (non-static) adapter, so it reads the activity's fragments array directly.
   */
  public class RankBooksPagerAdapter extends FragmentPagerAdapter {

    public RankBooksPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // Hands back the instance created at construction rather than building a new one.
      return fragments[position];
    }

    @Override
    public int getCount() {
      return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return getTabTitle(position);
    }
  }

  @Override
  public void onBackClick(View view) {
    finish();
  }
}
