package com.lordarex.mibook.activity.webpage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import com.lordarex.libmars.utils.TabPagerAdapter;
import com.lordarex.libmars.utils.tablayout.MagicIndicator;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.MiUrlItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.LinkedList;

@RunWith(RobolectricTestRunner.class)
public class WebHistoryActivityTest {

  private static ListView page(WebHistoryActivity activity, int i) {
    ViewPager pager = activity.findViewById(R.id.lb_content);
    ShadowLooper.idleMainLooper();
    return ((ListFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(i)).getListView();
  }

  private static String clickAndOpenedUrl(WebHistoryActivity activity, ListView list, int row) {
    Shadows.shadowOf(list).performItemClick(row);
    Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
    assertEquals(MainWebpageActivity.class.getName(), opened.getComponent().getClassName());
    return opened.getStringExtra(MainWebpageActivity.INTENT_CURRENT_URL);
  }

  @Test
  public void historyAndFavouritesTabsOpenTheirPages() throws Exception {
    MiConfigSingleton config = MiConfigSingleton.getInstance();
    config.markUrlHistoryChanged();
    config.saveUrlHistory(new LinkedList<>(Arrays.asList(
        new MiUrlItem("旧页", "https://a.example/old"), new MiUrlItem("新页", "https://a.example/new"))));
    config.saveFavorUrls(new LinkedList<>(Arrays.asList(new MiUrlItem("收藏页", "https://b.example/fav"))));

    WebHistoryActivity activity = Robolectric.buildActivity(WebHistoryActivity.class).setup().get();
    MagicIndicator indicator = activity.findViewById(R.id.magic_indicator);
    assertEquals("浏览历史", ((TextView) indicator.getChildAt(0)).getText().toString());
    assertEquals("我的收藏", ((TextView) indicator.getChildAt(1)).getText().toString());

    ListView history = page(activity, 0);
    assertEquals(2, history.getAdapter().getCount());
    assertEquals("https://a.example/new", clickAndOpenedUrl(activity, history, 0));

    indicator.getChildAt(1).performClick();
    ListView favours = page(activity, 1);
    assertEquals(1, favours.getAdapter().getCount());
    assertEquals("https://b.example/fav", clickAndOpenedUrl(activity, favours, 0));
  }
}
