/*
 * Opens the detail screen for one check-in task passed as JSON with type 1. It checks that the
 * price label is built from price and exdw, and that opening the screen marks the task id as
 * viewed in MiConfigSingleton. It also checks that the Weixin jump shows a toast and that name and
 * description survive recreation.
 */
package com.lordarex.mibook.activity.appwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeixinFansDetailActivityTest {

  /**
   * Id 101 is the value isMinaViewed is asked about; price 5 and exdw give the price label.
   */
  private static final String MINA = "{\"id\":101,\"name\":\"每日签到\",\"description\":\"签到领奖励\","
      + "\"status\":1,\"price\":5,\"exdw\":\"金币\",\"appId\":\"wxappwall01\","
      + "\"miniProgramId\":\"gh_checkin01\",\"jumpurl\":\"pages/checkin/index\"}";

  @Test
  public void showsTheTaskOpensItInWeixinAndKeepsItAfterRecreation() {
    Intent intent = new Intent().putExtra("intent_weixin_fans_object", MINA)
        .putExtra("intent_weixin_fans_type", 1);
    // Checking the flag first shows that opening the screen sets it, rather than it being set
    // beforehand.
    assertFalse(MiConfigSingleton.getInstance().isMinaViewed(101));
    ActivityController<WeixinFansDetailActivity> controller =
        Robolectric.buildActivity(WeixinFansDetailActivity.class, intent).setup();
    WeixinFansDetailActivity activity = controller.get();
    // "+" followed by price 5 and exdw gives "+5金币".
    assertEquals("+5金币", ((TextView) activity.findViewById(R.id.price_view)).getText().toString());
    assertTrue(MiConfigSingleton.getInstance().isMinaViewed(101));

    // The handler is called directly with a null view, so it must not rely on its argument.
    activity.onWexinIdClick(null);
    assertEquals("正在跳转微信...", ShadowToast.getTextOfLatestToast());

    // Recreation rebuilds the activity; name and description are filled again from the task.
    activity = controller.recreate().get();
    assertEquals("每日签到", ((TextView) activity.findViewById(R.id.name_view)).getText().toString());
    assertEquals("签到领奖励",
        ((TextView) activity.findViewById(R.id.description_view)).getText().toString());
  }
}
