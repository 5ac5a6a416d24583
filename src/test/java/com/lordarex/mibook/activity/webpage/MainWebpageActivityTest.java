/*
 * Starts the browser screen on the page named by the CurrentUrl extra and checks that it is
 * fetched through the stub server. It then reports a page start and a title to the web clients and
 * pauses the activity. A second browser opened with no URL must come up on that page and title.
 * The entry therefore has to be kept by the time of the pause.
 */
package com.lordarex.mibook.activity.webpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lordarex.mibook.R;
import com.lordarex.mibook.testing.StubServerRule;
import com.lordarex.mibook.ui.ReadingWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainWebpageActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  @Test
  public void loadsTheUrlAndKeepsItInTheHistory() {
    String url = "https://pages.example/book/1.html";
    ActivityController<MainWebpageActivity> controller = Robolectric.buildActivity(
        MainWebpageActivity.class, new Intent().putExtra("CurrentUrl", url)).setup();
    ReadingWebView web = controller.get().findViewById(R.id.webpage_view);
    // The scheme is dropped and host plus path are appended to the stub server base, so the page
    // on host pages.example at /book/1.html is requested at /pages.example/book/1.html on the stub
    // server.
    String local = server.get().url() + "/pages.example/book/1.html";
    assertEquals(local, shadowOf(web).getLastLoadedUrl());

    // The web view runs no page under Robolectric, so the test calls the page-start and title
    // callbacks itself, using the rewritten address.
    shadowOf(web).getWebViewClient().onPageStarted(web, local, null);
    shadowOf(web).getWebChromeClient().onReceivedTitle(web, "第一章");
    controller.pause();

    MainWebpageActivity next = Robolectric.buildActivity(MainWebpageActivity.class, new Intent()).setup().get();
    ReadingWebView nextWeb = next.findViewById(R.id.webpage_view);
    assertEquals("第一章", nextWeb.getCurrentUrlItem().title);
    assertEquals(local, nextWeb.getCurrentUrlItem().getUrl());
  }
}
