/*
 * The fans screen shows mini-program tasks from the stub server in a ViewPager of FansListFragment
 * pages, one per task type, with a tab strip. loaded binds the existing content view and waits for
 * the pager adapter. page reaches a page fragment through that adapter and waits for its view,
 * because getListView needs the view to exist. When a task arrives in the MIDONG_MINA_JSON extra,
 * the screen also opens its detail once, and does not open it again after recreation.
 */
package com.lordarex.mibook.activity.appwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lordarex.mibook.fragment.FansListFragment;
import com.lordarex.mibook.testing.Await;
import com.lordarex.mibook.testing.StubServerRule;
import com.lordarex.mibook.databinding.FansActivityBinding;
import com.lordarex.stubserver.MinaRoutes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WeixinFansActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  private static FansActivityBinding loaded(WeixinFansActivity activity) {
    // Binding over the content view gives typed access to its children without inflating the
    // layout again.
    FansActivityBinding binding = FansActivityBinding.bind(activity.getContentView());
    Await.until(() -> binding.viewPager.getAdapter() != null);
    return binding;
  }

  private static ListView page(WeixinFansActivity activity, FansActivityBinding binding, int i) {
    // The wait for the fragment's view must come before getListView, which reads from that view.
    FansListFragment fragment = (FansListFragment) ((WeixinFansActivity.FansPagerAdapter)
        binding.viewPager.getAdapter()).getItem(i);
    Await.until(() -> fragment.getView() != null);
    return fragment.getListView();
  }

  @Test
  public void givenTaskOpensItsDetailOverTheTabbedList() {
    String json = "{\"id\":201,\"name\":\"分享好书\",\"status\":0}";
    Intent intent = new Intent().putExtra("MIDONG_MINA_JSON", json);
    ActivityController<WeixinFansActivity> controller =
        Robolectric.buildActivity(WeixinFansActivity.class, intent).setup();
    WeixinFansActivity activity = controller.get();
    // The detail is started during setup, before any list loads, so it is the first activity
    // started.
    Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
    assertEquals(WeixinFansDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertTrue(detail.getStringExtra("intent_weixin_fans_object").contains("分享好书"));

    FansActivityBinding binding = loaded(activity);
    assertEquals(View.VISIBLE, binding.tabStrip.getVisibility());
    // check-in, share, normal; the task for a later app version is not offered
    assertEquals(3, binding.viewPager.getAdapter().getCount());
    assertEquals(3, binding.tabStrip.getChildCount());
    WeixinFansActivity.FansPagerAdapter tabs =
        (WeixinFansActivity.FansPagerAdapter) binding.viewPager.getAdapter();
    // Concatenating the three titles checks both the labels and their order in one comparison.
    assertEquals("签到任务分享任务普通任务",
        "" + tabs.getPageTitle(0) + tabs.getPageTitle(1) + tabs.getPageTitle(2));
    ListView checkin = page(activity, binding, 0);
    // The check-in page holds two tasks and the normal page holds one.
    assertEquals(2, checkin.getAdapter().getCount());
    assertEquals(1, page(activity, binding, 2).getAdapter().getCount());

    // Tapping the first check-in row opens its detail. The row's task travels as JSON, with type 1
    // for the check-in tab.
    Shadows.shadowOf(checkin).performItemClick(0);
    Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
    assertTrue(opened.getStringExtra("intent_weixin_fans_object").contains("每日签到"));
    assertEquals(1, opened.getIntExtra("intent_weixin_fans_type", -1));

    // A recreation keeps the task without opening its detail again.
    controller.recreate();
    // After recreation the new instance starts nothing.
    assertNull(Shadows.shadowOf(controller.get()).getNextStartedActivity());
  }

  @Test
  public void checkinTasksOnlyMakeOnePageWithoutTabStrip() {
    // Only tasks of status 1 are kept; the detail test's check-in task has that status. So one
    // page is shown and the tab strip is GONE.
    MinaRoutes.current().keepStatus(1);
    WeixinFansActivity activity = Robolectric.buildActivity(WeixinFansActivity.class).setup().get();
    FansActivityBinding binding = loaded(activity);
    assertEquals(1, binding.viewPager.getAdapter().getCount());
    assertEquals(View.GONE, binding.tabStrip.getVisibility());
    assertEquals(2, page(activity, binding, 0).getAdapter().getCount());
  }
}
