/*
 * A horizontal row of TextView tabs bound to a ViewPager. bindViewPager builds one tab per adapter
 * page, wires each tap to setCurrentItem and registers a page-change listener. select then
 * recolours the tabs so that only the current one has the selected colour and state.
 */
package com.lordarex.libmars.utils.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A tab bar over a ViewPager: one title per page, the current one highlighted; a tap selects
 * its page.
 */
public class MagicIndicator extends LinearLayout {
  private static final int COLOR_SELECTED = 0xFFE65100;
  private static final int COLOR_NORMAL = 0xFF666666;

  public MagicIndicator(Context context) {
    super(context);
    setOrientation(HORIZONTAL);
  }

  public MagicIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
  }

  /**
   * Builds one tab per page of {@code pager}'s adapter. With {@code adjust}, the tabs share the
   * width equally; otherwise each takes its text's width.
   */
  public void bindViewPager(final ViewPager pager, boolean adjust) {
    // Clears the old tabs so that binding again does not duplicate them.
    removeAllViews();
    PagerAdapter adapter = pager.getAdapter();
    // A pager with no adapter gets zero tabs.
    int count = adapter == null ? 0 : adapter.getCount();
    for (int i = 0; i < count; i++) {
      TextView tab = new TextView(getContext());
      tab.setText(adapter.getPageTitle(i));
      tab.setGravity(Gravity.CENTER);
      // Converts 12 dp of side padding to pixels; at density 2.0 that is 24 px.
      int pad = (int) (12 * getResources().getDisplayMetrics().density);
      tab.setPadding(pad, 0, pad, 0);
      // Copied to a final local so that each click lambda keeps its own index.
      final int position = i;
      tab.setOnClickListener(v -> pager.setCurrentItem(position));
      // Width 0 with weight 1 shares the bar equally, so three tabs each take a third of it.
      addView(tab, adjust ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
          : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }
    // Highlights the current page at once, because onPageSelected fires only on later changes.
    select(pager.getCurrentItem());
    pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        select(position);
      }
    });
  }

  private void select(int position) {
    for (int i = 0; i < getChildCount(); i++) {
      // Every child is cast to TextView, so only the tabs built above may live in this layout.
      TextView tab = (TextView) getChildAt(i);
      tab.setSelected(i == position);
      tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
    }
  }
}
