/*
 * A Robolectric test of MiBookAppTaskDownloadWebActivity, the web page of a promoted app,
 * configured through intent extras with its URL, name and share texts. Loads and downloads go
 * through the stub server: the page's host appears as the first path segment under
 * server.get().url(). The test follows one session in order: the page load, a download offered by
 * the WebView, the enqueued DownloadManager request, the share popup and its WeChat share, and
 * then the saved instance state.
 */
package com.lordarex.mibook.activity.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordarex.libsupport.MTWebView;
import com.lordarex.mibook.R;
import com.lordarex.mibook.testing.StubServerRule;
import com.maritan.libweixin.WeixinApi;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

/** The promoted app's home page: the APK download, the invitation share, the saved state. */
@RunWith(RobolectricTestRunner.class)
public class MiBookAppTaskDownloadWebActivityTest {
  @Rule
  public StubServerRule server = new StubServerRule();

  @Test
  public void homepageDownloadsAndShares() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiBookAppTaskDownloadWebActivity.class);
    intent.putExtra("homepage_url", "http://apps.example/reader/index.html");
    intent.putExtra("name", "阅读宝");
    intent.putExtra("shareHint", true);
    intent.putExtra("shareText", "邀请好友下载阅读宝");
    intent.putExtra("sharelink", "http://apps.example/reader/invite");
    intent.putExtra("shareTitle", "阅读宝");
    ActivityController<MiBookAppTaskDownloadWebActivity> controller =
        Robolectric.buildActivity(MiBookAppTaskDownloadWebActivity.class, intent).setup();
    MiBookAppTaskDownloadWebActivity activity = controller.get();
    MTWebView web = activity.findViewById(R.id.mwv_at_webview);
    // The expected URL shows that the activity sends the homepage address through the stub server,
    // with "apps.example" moved into the path.
    assertEquals(server.get().url() + "/apps.example/reader/index.html", shadowOf(web).getLastLoadedUrl());

    // Calling the WebView's download listener directly simulates the page offering the APK. The
    // dialog names the file by the last path segment, reader.apk.
    shadowOf(web).getDownloadListener().onDownloadStart("http://apps.example/reader/reader.apk", "ua",
        null, "application/vnd.android.package-archive", 1024);
    AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("是否下载 reader.apk？", shadowOf(ask).getMessage().toString());
    ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The positive click posts work to the main looper; idling runs it, so the toast and the
    // download request exist before they are checked.
    ShadowLooper.idleMainLooper();
    assertEquals("已开始下载 阅读宝", ShadowToast.getTextOfLatestToast());
    DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    DownloadManager.Request request = shadowOf(downloads).getRequest(0);
    assertEquals(server.get().url() + "/apps.example/reader/reader.apk",
        ((ShadowDownloadManager.ShadowRequest) Shadow.extract(request)).getUri().toString());

    TextView invite = activity.findViewById(R.id.ic_share_text);
    assertEquals("邀请好友下载阅读宝", invite.getText().toString());
    ((View) invite.getParent()).performClick();
    List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    // The share popup is added to the window manager as its own view, and it is the last one
    // added.
    View popup = windows.get(windows.size() - 1);
    int shares = WeixinApi.getInstance().getShareCount();
    popup.findViewById(R.id.vip_friend_share).performClick();
    // The share count is read before the click so the check depends on the increase and not on
    // earlier shares.
    assertEquals(shares + 1, WeixinApi.getInstance().getShareCount());
    assertFalse(popup.isAttachedToWindow());

    Bundle saved = new Bundle();
    controller.saveInstanceState(saved);
    // After this sequence, the saved bundle must carry "downloadHint" as true, so a recreated
    // activity restores it.
    assertTrue(saved.getBoolean("downloadHint"));
  }
}
