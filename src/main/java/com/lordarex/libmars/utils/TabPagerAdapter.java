/*
 * Feeds a ViewPager from a list of TabItem entries, each pairing a title with an already-built
 * fragment. getItem, getCount and getPageTitle all read that one list by position.
 */
package com.lordarex.libmars.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * A pager adapter over a list of titled fragments.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

  /** One tab: its title and its fragment. */
  public static class TabItem {
    private String title;
    private Fragment fragment;

    /**
     * Both setters return this, so a tab can be built in one chained expression.
     */
    public TabItem setTitle(String title) {
      this.title = title;
      return this;
    }

    public TabItem setFragment(Fragment fragment) {
      this.fragment = fragment;
      return this;
    }
  }

  private final List<TabItem> tabs;

  public TabPagerAdapter(FragmentManager fm, List<TabItem> tabs) {
    // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, and the other
    // pages stay started.
    super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    // The list is kept by reference, so it must not change without notifyDataSetChanged being
    // called.
    this.tabs = tabs;
  }

  @Override
  public Fragment getItem(int position) {
    // Returns the stored instance. FragmentPagerAdapter asks for it only when the manager holds no
    // fragment for that position yet.
    return tabs.get(position).fragment;
  }

  @Override
  public int getCount() {
    return tabs.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return tabs.get(position).title;
  }
}
