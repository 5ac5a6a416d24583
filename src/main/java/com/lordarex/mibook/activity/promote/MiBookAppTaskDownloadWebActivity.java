/*
 * Shows a promoted app's homepage in a web view, turns any download the page asks for into an app
 * download with statistics logging, and can show an invite banner that opens a share popup.
 * launchWithClass packs an AppTask's fields into extras, and onCreate reads them back into the
 * activity's own task, which the download and share methods then read. The web view listener
 * drives a progress bar and sends downloads to startDownload, which replaces task.downloadUrl with
 * the page's URL before handing the task to PackageUtils. The back key walks web history before
 * leaving, and cookie sync follows the pause and resume lifecycle.
 */
package com.lordarex.mibook.activity.promote;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.listener.AppTaskListener;
import com.lordarex.apptask.util.PackageUtils;
import com.lordarex.apptask.util.StatisticsTracker;
import com.lordarex.libmars.activity.MarsActivity;
import com.lordarex.mibook.core.base.activity.MiActivityBase;
import com.lordarex.libqq.QQAPIInstance;
import com.lordarex.libsupport.MTWebView;
import com.lordarex.libsupport.StringUtils;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.rpauth.util.SslErrorHelper;
import com.maritan.libweixin.WeixinApi;

import java.util.ArrayList;

public class MiBookAppTaskDownloadWebActivity extends MiActivityBase {

  /**
   * Loads task.homepageUrl; the listener set in onCreate hides and shows progressBar around each
   * page and forwards downloads.
   */
  private MTWebView webView;
  private ProgressBar progressBar;

  /**
   * The state shared across the activity: filled from extras in onCreate, its downloadUrl changed
   * by startDownload, and its share fields read by every share method.
   */
  private AppTask task = new AppTask();
  /**
   * These keys are shared by launchWithClass, onCreate and onSaveInstanceState, so a renamed key
   * must change in all three or the value is lost.
   */
  private static final String KEY_DOWNLOAD_URL = "download_url";
  private static final String KEY_HOMEPAGE_URL = "homepage_url";
  private static final String KEY_NAME = "name";
  private static final String KEY_PACKAGE_NAME = "package";
  private static final String KEY_DOWNLOAD_HINT = "downloadHint";
  private static final String KEY_SHARE_HINT = "shareHint";
  private static final String KEY_SHARE_LINK = "sharelink";
  private static final String KEY_SHARE_IMAGE_URL = "shareImageUrl";
  private static final String KEY_SHARE_TITLE = "shareTitle";
  private static final String KEY_SHARE_CONTENT = "shareContent";
  private static final String KEY_SHARE_TEXT = "shareText";

  /**
   * Launches this exact class; subclasses use launchWithClass to pass their own class.
   */
  public static void launch(MarsActivity from, AppTask task) {
    launchWithClass(from, task, MiBookAppTaskDownloadWebActivity.class);
  }

  /**
   * Copies each AppTask field into extras under the keys onCreate reads back; a field added here
   * needs a matching read in onCreate or it never reaches the activity.
   */
  public static void launchWithClass(MarsActivity from, AppTask task,
                                     Class<? extends MiBookAppTaskDownloadWebActivity> activityClass) {
    Bundle extras = new Bundle();
    extras.putString(KEY_DOWNLOAD_URL, task.downloadUrl);
    extras.putString(KEY_NAME, task.name);
    extras.putString(KEY_HOMEPAGE_URL, task.homepageUrl);
    extras.putString(KEY_PACKAGE_NAME, task.packageName);
    extras.putBoolean(KEY_DOWNLOAD_HINT, task.downloadHint);
    extras.putBoolean(KEY_SHARE_HINT, task.shareHint);
    extras.putString(KEY_SHARE_LINK, task.shareLink);
    extras.putString(KEY_SHARE_IMAGE_URL, task.shareImageUrl);
    extras.putString(KEY_SHARE_TITLE, task.shareTitle);
    extras.putString(KEY_SHARE_CONTENT, task.shareContent);
    extras.putString(KEY_SHARE_TEXT, task.shareText);
    from.startActivity(activityClass, extras);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The theme must be set before super.onCreate and setContentView, so the views are built with
    // the theme manager's current theme.
    setTheme(MiConfigSingleton.getInstance().themeManager.getCurrentTheme().themeBackable);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_apptask_download_web);

    setBackable(true);

    // Missing extras fall back to downloadHint true and shareHint false, so the invite banner
    // stays hidden unless the launcher set shareHint.
    task.downloadUrl = getStringExtra(KEY_DOWNLOAD_URL);
    task.homepageUrl = getStringExtra(KEY_HOMEPAGE_URL);
    task.name = getStringExtra(KEY_NAME);
    task.packageName = getStringExtra(KEY_PACKAGE_NAME);
    task.downloadHint = getBooleanExtra(KEY_DOWNLOAD_HINT, true);
    task.shareHint = getBooleanExtra(KEY_SHARE_HINT, false);
    task.shareLink = getStringExtra(KEY_SHARE_LINK);
    task.shareImageUrl = getStringExtra(KEY_SHARE_IMAGE_URL);
    task.shareTitle = getStringExtra(KEY_SHARE_TITLE);
    task.shareContent = getStringExtra(KEY_SHARE_CONTENT);
    task.shareText = getStringExtra(KEY_SHARE_TEXT);
    // The task must be filled before initInviteView runs below, because it picks the banner's
    // visibility from task.shareHint and its text from task.shareText.
    setActionBarTitle(task.name);

    //有邀请文案，显示出来
    initInviteView();
    progressBar = findViewById(R.id.pb_loading);
    webView = findViewById(R.id.mwv_at_webview);
    // Only page start, finish and error touch the progress bar, and only onDownloadRequested
    // starts work; the other callbacks are no-ops.
    webView.setOnPageStateChangedListener(new MTWebView.PageStateListener() {

      @Override
      public void onLoadResource(WebView view, String url) {
      }

      @Override
      public void onScrollChanged(int l, int t, int oldl, int oldt) {
      }

      @Override
      public void onPageStarted(String url, Bitmap favicon) {
        progressBar.setVisibility(View.VISIBLE);
      }

      @Override
      public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
      }

      @Override
      public void onDownloadRequested(String url, String contentDisposition, String mimeType) {
        // guessFileName prefers a name from the Content-Disposition header and otherwise takes the
        // URL's last path segment, e.g. a URL ending in /files/app.apk with no header gives
        // app.apk, which becomes both the saved file name and the statistics label.
        String originName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        startDownload(url, originName);
      }


      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the web view load every link itself, so navigation stays inside
        // this activity.
        return false;
      }

      @Override
      public void onPageFinished(String url) {
        progressBar.setVisibility(View.GONE);
      }

      @Override
      public void onReceivedError(int errorCode, String description, String failingUrl) {
        // The bar is hidden here as well as in onPageFinished so a failed load does not leave it
        // showing; the message asks the user to retry.
        progressBar.setVisibility(View.GONE);
        showMsg("加载出错，请重试");
      }
      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Whether to proceed past the certificate error is left to SslErrorHelper, which is given
        // the handler.
        SslErrorHelper
                .handleSslError(MiBookAppTaskDownloadWebActivity.this, handler);
      }

      @Override
      public boolean onJsAlert(WebView view, String url, String message) {
        return true;
      }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
      }

      @Override
      public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                  String capture) {

      }

      @Override
      public void onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                    WebChromeClient.FileChooserParams fileChooserParams) {

      }

      @Override
      public void onReceivedTitle(WebView view, String title) {
      }
    });
    // Loading starts only after the listener is attached, so the first page's onPageStarted
    // already shows the progress bar.
    webView.loadUrl(task.homepageUrl);
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Check if the key event was the Back button and if there's history
    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    // If it wasn't the Back key or there's no web page history, bubble up to
    // the default
    // system behavior (probably exit the activity)
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Stopping sync here and starting it in onResume keeps cookie syncing running only while the
    // activity is in the foreground.
    CookieSyncManager.getInstance().stopSync();
  }

  @Override
  protected void onResume() {
    super.onResume();
    CookieSyncManager.getInstance().startSync();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Uses the same keys as the launch extras so the saved values line up with what onCreate
    // reads.
    outState.putString(KEY_DOWNLOAD_URL, task.downloadUrl);
    outState.putString(KEY_NAME, task.name);
    outState.putString(KEY_HOMEPAGE_URL, task.homepageUrl);
    outState.putString(KEY_PACKAGE_NAME, task.packageName);
    outState.putBoolean(KEY_DOWNLOAD_HINT, task.downloadHint);
    outState.putString(KEY_SHARE_LINK, task.shareLink);
    outState.putString(KEY_SHARE_IMAGE_URL, task.shareImageUrl);
    outState.putString(KEY_SHARE_TITLE, task.shareTitle);
    outState.putString(KEY_SHARE_CONTENT, task.shareContent);
    outState.putString(KEY_SHARE_TEXT, task.shareText);
  }

  /**
   * Called from onDownloadRequested with the page's URL, which overwrites the launched downloadUrl
   * so PackageUtils fetches what the page asked for. Every statistics event is labelled with the
   * file name plus " - web", e.g. "app.apk - web".
   */
  public void startDownload(String url, final String  fileName) {
    task.downloadUrl = url;
    PackageUtils.downloadApp(this, task, fileName,
            new AppTaskListener() {
              @Override
              public void onDownloadStarted(AppTask task) {
                // Tells the user the download of the named app has started, then logs the start
                // event.
                showMsg("已开始下载 " + task.name);
                StatisticsTracker.logDownloadStarted(MiBookAppTaskDownloadWebActivity.this, fileName + " - web");
              }

              @Override
              public void onDownloadFinished(AppTask task) {
                StatisticsTracker.logDownloadFinished(MiBookAppTaskDownloadWebActivity.this, fileName + " - web");
              }

              @Override
              public void onDownloadFailed(AppTask task) {
                StatisticsTracker.logDownloadFailed(MiBookAppTaskDownloadWebActivity.this, fileName + " - web");
              }

              @Override
              public void onInstallFinished(AppTask task) {
                StatisticsTracker.logInstallFinished(MiBookAppTaskDownloadWebActivity.this, fileName + " - web");
              }
            });
  }

  private void initInviteView() {
    // The stub is inflated every time and visibility is set afterwards from shareHint; a ViewStub
    // can be inflated only once, so this method must run once per layout.
    ViewStub inviteView = findViewById(R.id.vs_invite);
    View view = inviteView.inflate();
    TextView textView = view.findViewById(R.id.ic_share_text);
    // A tap anywhere on the banner opens the share popup anchored to that banner.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showSharePopup(view);
      }
    });

    if (task.shareHint) {
      view.setVisibility(View.VISIBLE);
      // When shareText is empty the banner keeps the text from its layout.
      if (!StringUtils.isEmpty(task.shareText)) {
        textView.setText(task.shareText);
      }
    } else {
      view.setVisibility(View.GONE);
    }
  }

  /**
   * Records which share target was picked, using the type strings passed by the popup's click
   * handlers.
   */
  private void logShareEvent(String type) {
    StatisticsTracker.logShare(this, type);
  }

  /**
   * Builds a new popup on each call, full width and pinned to the bottom of the window. Each of
   * the five share targets has two clickable views, a row and an icon, both wired to the same
   * steps: dismiss, log the event, then share.
   */
  private void showSharePopup(View view) {
    LayoutInflater inflater = (LayoutInflater)
            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final View popupView = inflater.inflate(R.layout.popupwindow_share, null);

    final PopupWindow popupWindow = new PopupWindow(
            popupView,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT);

    // Focusable plus outside-touchable lets the back key and taps outside the popup close it; the
    // background is black at alpha 0x60, 96 of 255, about 38 percent.
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setBackgroundDrawable(new ColorDrawable(0x60000000));
    popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    popupView.setOnTouchListener(new View.OnTouchListener() {

      public boolean onTouch(View v, MotionEvent event) {
        // A release above the top of the vip_share panel closes the popup, e.g. with that top at
        // 200px a release at y=150 dismisses and one at y=250 does not; returning true consumes
        // every touch on the popup root.
        int height = popupView.findViewById(R.id.vip_share).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
          if (y < height) {
            popupWindow.dismiss();
          }
        }
        return true;
      }
    });

    popupView.findViewById(R.id.vip_friend_share).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        popupWindow.dismiss();
        logShareEvent("friends_share");
        shareToWeixinFriends(MiBookAppTaskDownloadWebActivity.this, task.shareTitle, task.shareContent);
      }
    });

    popupView.findViewById(R.id.vip_circle_share).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        popupWindow.dismiss();
        logShareEvent("weixin_share");
        shareToWeixinCircle(MiBookAppTaskDownloadWebActivity.this, task.shareTitle, task.shareContent);
      }
    });

    popupView.findViewById(R.id.vip_qq_friend_share).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        popupWindow.dismiss();
        logShareEvent("qq_friends_share");
        shareToQQFriends(MiBookAppTaskDownloadWebActivity.this, task.shareImageUrl, task.shareTitle, task.shareContent);
      }
    });

    popupView.findViewById(R.id.vip_qq_circle_share).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        popupWindow.dismiss();
        logShareEvent("qq_circle_share");
        shareToQzone(MiBookAppTaskDownloadWebActivity.this, task.shareImageUrl, task.shareTitle, task.shareContent);
      }
    });



    popupView.findViewById(R.id.vip_more_share).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        popupWindow.dismiss();
        logShareEvent("more_share");
        startShareActivity("淘小说分享",
                task.shareTitle + task.shareLink);
      }
    });

    // The icon views repeat the row handlers above, so a change to one share action must be made
    // in both places.
    ImageView friendView = popupView.findViewById(R.id.vip_friend_share_icon);
    friendView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        popupWindow.dismiss();
        logShareEvent("friends_share");
        shareToWeixinFriends(MiBookAppTaskDownloadWebActivity.this, task.shareTitle, task.shareContent);
      }
    });

    ImageView circleView = popupView.findViewById(R.id.vip_circle_share_icon);
    circleView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        popupWindow.dismiss();
        logShareEvent("weixin_share");
        shareToWeixinCircle(MiBookAppTaskDownloadWebActivity.this, task.shareTitle, task.shareContent);
      }
    });

    ImageView qqFriendView = popupView.findViewById(R.id.qq_friend_share_icon);
    qqFriendView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        popupWindow.dismiss();
        logShareEvent("qq_friends_share");
        shareToQQFriends(MiBookAppTaskDownloadWebActivity.this, task.shareImageUrl,task.shareTitle, task.shareContent);
      }
    });

    ImageView qqCircleView = popupView.findViewById(R.id.qq_circle_share_icon);
    qqCircleView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        popupWindow.dismiss();
        logShareEvent("qq_circle_share");
        shareToQzone(MiBookAppTaskDownloadWebActivity.this, task.shareImageUrl, task.shareTitle, task.shareContent);
      }
    });

    ImageView moreView = popupView.findViewById(R.id.more_share_icon);
    moreView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        popupWindow.dismiss();
        logShareEvent("more_share");
        startShareActivity("淘小说分享",
                task.shareTitle + task.shareLink);
      }
    });

    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        // Dismissal only prints a log line; nothing is cleaned up.
        System.out.println("popWindow消失");
      }
    });
  }

  public void shareToQQFriends(final Activity context, String shareImage,
                               String title, String description) {
    // The link shared is always task.shareLink; all three callbacks are empty, so success, error
    // and cancel are ignored.
    QQAPIInstance.getInstance().startQQShare(context, title,
            description, task.shareLink, shareImage, new QQAPIInstance.QQShareReceiver() {
              @Override
              public void onShareSuccessed(String response) {

              }

              @Override
              public void onShareError(int errorCode, String errorMessage) {

              }

              @Override
              public void onCancelled() {

              }
            });
  }

  public void shareToQzone(final Activity context, String shareImage, String title,
                           String description) {
    // Qzone takes a list of images, so the single shareImage is wrapped; a null shareImageUrl
    // becomes a list holding null.
    ArrayList<String> qzoneImages = new ArrayList<String>();
    qzoneImages.add(shareImage);
    QQAPIInstance.getInstance().startQzoneShare(context, title, description,
            task.shareLink, qzoneImages, new QQAPIInstance.QQShareReceiver() {
              @Override
              public void onShareSuccessed(String response) {

              }

              @Override
              public void onShareError(int errorCode, String errorMessage) {

              }

              @Override
              public void onCancelled() {

              }
            });

  }

  public void shareToWeixinFriends(final Activity activity, String title,
                                   String description) {
    // WeChat shares use the launcher icon as the thumbnail instead of shareImageUrl, and only
    // success logs a "shared" event, here with "friends".
    WeixinApi.getInstance().shareWebpageToFriends(title, description,
            task.shareLink, R.drawable.ic_launcher_80x80, new WeixinApi.ShareCallback() {
              @Override
              public void onSuccess() {
                StatisticsTracker.logEvent(activity, "shared", "friends");
              }

              @Override
              public void onCancelled() {

              }

              @Override
              public void onError(String err) {

              }

              @Override
              public void onNotInstalled() {

              }
            });
  }

  public void shareToWeixinCircle(final Activity activity, String title, String description) {
    // Same as shareToWeixinFriends but posts to the circle and logs "circle" on success.
    WeixinApi.getInstance().shareWebpageToCircle(title, description, task.shareLink,
            R.drawable.ic_launcher_80x80, new WeixinApi.ShareCallback() {
              @Override
              public void onSuccess() {
                StatisticsTracker.logEvent(activity, "shared", "circle");
              }

              @Override
              public void onCancelled() {

              }

              @Override
              public void onError(String err) {

              }

              @Override
              public void onNotInstalled() {

              }
            });

  }


}
