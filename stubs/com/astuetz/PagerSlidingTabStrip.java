package com.astuetz;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for PagerSlidingTabStrip (com.astuetz), whose published form takes only the support
 * library's ViewPager: one tab per page title; a tap shows that page.
 */
public class PagerSlidingTabStrip extends LinearLayout {
  public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setViewPager(final ViewPager pager) {
    removeAllViews();
    // A pager without an adapter gives no tabs here, unlike the library, which throws
    // IllegalStateException.
    PagerAdapter adapter = pager.getAdapter();
    for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
      final int page = i;
      TextView tab = new TextView(getContext());
      tab.setText(adapter.getPageTitle(i));
      tab.setPadding(24, 12, 24, 12);
      tab.setOnClickListener(v -> pager.setCurrentItem(page));
      addView(tab);
    }
  }
}
