/*
 * Shows a finished-books list as a single-page ViewPager of YuewenBookListFragment. It reuses the
 * rank-list layout, making its action bar visible and giving it a title. The fragments are built
 * once, when the activity object is constructed, and the inner pager adapter hands out those same
 * instances by index. getCount follows the array length, so only position 0 is shown, and page
 * titles come from getTabTitle.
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

public class YWFinishedBooksActivity extends MiNoActionBarActivity {
  /**
   * Runs during construction, before onCreate, so the fragment exists before the pager asks for
   * it; array order is page order and must line up with the branches in getTabTitle.
   */
  private Fragment[] fragments = new Fragment[] { createRecommendFragment()};

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_yw_book_rank_list);
    setBackable(true);
    View ab = findViewById(R.id.rank_boos_action_bar);
    ab.setVisibility(View.VISIBLE);
    TextView title = ab.findViewById(R.id.tv_reading_title);
    title.setText(getResources().getString(R.string.yw_finished_books));
    ViewPager pager = findViewById(R.id.lb_content);
    // Keeps up to three pages on each side of the current one attached instead of destroying them.
    pager.setOffscreenPageLimit(3);
    pager.setAdapter(new FinishedBooksPagerAdapter(getSupportFragmentManager()));
    final PagerSlidingTabStrip tabs = findViewById(R.id.tabs);
    // The strip must be bound to the pager before it is hidden, since binding is what wires titles
    // and page changes.
    tabs.setViewPager(pager);
    tabs.setVisibility(View.GONE);
    pager.setCurrentItem(0);
  }

  /**
   * Passes 202, null, 0; only the last argument differs from createRecentFragment.
   */
  protected YuewenBookListFragment createRecommendFragment() {
    return com.lordarex.mibook.fragment.yuewen.YuewenBookListFragment.newInstance(
        202,null,0);
  }

  protected YuewenBookListFragment createRecentFragment() {
    return com.lordarex.mibook.fragment.yuewen.YuewenBookListFragment.newInstance(
        202,null,1);
  }

  /**
   * Only indices 0 and 1 have titles; any other index throws IllegalStateException, so a page
   * added to fragments needs its own branch here.
   */
  public String getTabTitle(int position) {
    if (position == 0) {
      return getResources().getString(R.string.yw_finished_books_recommend);
    } else if (position == 1) {
      return getResources().getString(R.string.yw_finished_books_recently);
    } else {
      throw new IllegalStateException("Unspecified fragment title.");
    } 
  }
  
  /**
   * Non-static inner class, so getItem and getCount read the enclosing activity's fragments field
   * directly.
   */
  public class FinishedBooksPagerAdapter extends FragmentPagerAdapter {

    public FinishedBooksPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // Returns the prebuilt instance rather than a new fragment.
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
