/*
 * Opens a news article in a WebView and rewards the signed-in user for reading it and then for
 * sharing it. A static launch overload packs the article, or its URL and keys, into intent extras,
 * and onCreate loads the page and fetches the item's reward state through loadNewsItem. While the
 * screen is resumed, a 200 ms timer counts reading time only after recent upward swipes, and at
 * the limit finishReading sends the reading claim. After a successful share to WeChat or QQ,
 * finishShare sends the share claim. The readBefore, shareBefore and rewardDone flags decide which
 * guide image, progress ring or ad wall is visible.
 */
package com.lordarex.mibook.libnews.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lechuan.midunovel.view.FoxListener;
import com.lechuan.midunovel.view.FoxWallView;
import com.lordarex.libsupport.StringUtils;
import com.maritan.libweixin.WeixinApi;
import com.lordarex.apptask.utils.QQShareUtils;
import com.lordarex.dialog.MartianListDialog;
import com.lordarex.libcomm.http.HttpClient;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.utils.GsonUtils;
import com.lordarex.libmars.activity.MarsActivity;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.utils.BitmapUtils;
import com.lordarex.libmars.utils.DownloadUtils;
import com.lordarex.libmars.utils.RewardToastUtils;
import com.lordarex.libmars.widget.MartianWebView;
import com.lordarex.libnews.response.RPNewsItem;
import com.lordarex.libnews.task.MartianGetNewsItemTask;
import com.lordarex.libnews.ui.CircularProgressBar;
import com.lordarex.libnews.utils.ShareConfigUtils;
import com.lordarex.libqq.QQAPIInstance;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.account.ShareDefaults;
import com.lordarex.mibook.lib.account.activity.LoginActivity;
import com.lordarex.mibook.helper.LoginHelper;
import com.lordarex.mibook.lib.model.utils.BrowserUtils;
import com.lordarex.mibook.libnews.task.auth.MartianFinishNewsReadingTask;
import com.lordarex.mibook.libnews.task.auth.MartianFinishNewsShareTask;
import com.lordarex.mibook.utils.BookOpener;
import com.lordarex.rpauth.TimeUtils;
import com.lordarex.rpauth.response.MartianGrabCoins;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.libmars.utils.DialogUtils;
import com.lordarex.rpauth.util.SslErrorHelper;
import com.lordarex.rpauth.utils.MoneyFormatter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

public class MartianNewsWebViewActivity extends MarsActivity implements MartianWebView.OnPageStateChangedListener {

  public static final String EXTRA_DOWNLOAD_HINT = "LIBMARS_INTENT_DOWNLOAD_HINT";
  /**
   * Sent as the CONTENT_TYPE extra by every launch overload; it keeps its default of 0 because no
   * shown code assigns it.
   */
  private static int contentType;
  /**
   * At -1, onCreate applies the theme manager's current theme; any other value selects that theme
   * index.
   */
  private static int themeIndex = -1;
  /**
   * Seconds of counted reading needed before the reading claim is sent; each counted 200 ms tick
   * adds 0.2 to readTime.
   */
  private static int readDurationLimit = 20;
  private boolean downloadHint;
  private String contentUrl = "";
  private String shareUrl = "";
  private String ukey = "";
  private String tkey = "";
  private String newsId = "";
  private int channelId;
  /**
   * Number of upward swipes longer than 50 px, counted by the touch listener.
   */
  private int scrollCount = 0;
  private MartianWebView webView;
  private boolean shareEnabled = false;
  private boolean readBefore = false;
  private boolean shareBefore = false;
  private String shareImageUrl = "";
  private double readTime = 0;
  private double progressPercent = 0;
  /**
   * Starts at construction time, so the first 4 seconds on screen count as reading even without a
   * swipe.
   */
  private long lastScrollTime = TimeUtils.currentTimeMillis();
  /**
   * Set once the reading claim is sent or abandoned; while it is true, startProgressTimer does not
   * post the timer again.
   */
  private boolean rewardDone = false;

  private float upY;
  private float downY;

  private ImageView guideImage;
  private CircularProgressBar circularProgressBar;
  private ProgressBar loadingBar;
  private FrameLayout adsView;

  private Runnable progressRunnable;

  private Bitmap shareBitmap;

  private FoxWallView foxWallView;
  private Handler handler;

  private RPNewsItem newsItem;


  /**
   * Serializes the whole item to JSON so that onCreate can read its URL and keys back from
   * NEWS_JSON; if serialization yields nothing, it falls back to the URL-based overload.
   */
  public static void launch(MarsActivity activity, RPNewsItem item, int channelId, boolean downloadHint) {
    if (item == null) {
      activity.showMsg("获取信息失败");
      return;
    }
    String newsItemJson = GsonUtils.getGson().toJson(item);
    if (StringUtils.isEmpty(newsItemJson)) {
      launch(activity, item.getContentUrl(), downloadHint, item.getNewsId(), item.getUkey(), item.getTkey(), channelId);
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putString("NEWS_JSON", newsItemJson);
    bundle.putInt("CHANNEL_ID", channelId);
    bundle.putBoolean(EXTRA_DOWNLOAD_HINT, downloadHint);
    bundle.putInt("CONTENT_TYPE", contentType);
    Intent intent = new Intent(activity, MartianNewsWebViewActivity.class);
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }

  /**
   * Same as the item overload, but when uid is non-empty it first stores uid, and then token and
   * appid if present, as cookies for the host taken from domain, so the page can read them.
   */
  public static void launch(MarsActivity activity, RPNewsItem item, int channelId, boolean downloadHint, String domain, String uid, String token, String appid) {
    if (item == null) {
      activity.showMsg("获取信息失败");
      return;
    }
    String newsItemJson = GsonUtils.getGson().toJson(item);
    if (StringUtils.isEmpty(newsItemJson)) {
      launch(activity, item.getContentUrl(), downloadHint, item.getNewsId(), item.getUkey(), item.getTkey(), channelId);
      return;
    }
    if (!StringUtils.isEmpty(uid)) {
      String domainUrl = extractHost(domain);
      CookieManager cookieManager = CookieManager.getInstance();
      // 设置Cookie
      cookieManager.setCookie(domainUrl, "uid=" + uid);
      if (!StringUtils.isEmpty(token)) {
        cookieManager.setCookie(domainUrl, "token=" + token);
      }
      if (!StringUtils.isEmpty(appid)) {
        cookieManager.setCookie(domainUrl, "appid=" + appid);
      }
      // 同步Cookie
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        CookieManager.getInstance().flush();
      } else {
        CookieSyncManager.createInstance(activity);
        CookieSyncManager.getInstance().sync();
      }
    }
    Bundle bundle = new Bundle();
    bundle.putString("NEWS_JSON", newsItemJson);
    bundle.putInt("CHANNEL_ID", channelId);
    bundle.putInt("CONTENT_TYPE", contentType);
    bundle.putBoolean(EXTRA_DOWNLOAD_HINT, downloadHint);
    Intent intent = new Intent(activity, MartianNewsWebViewActivity.class);
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }

  /**
   * Returns only the host part of domain for use as the cookie URL, or "" when none can be found.
   */
  private static String extractHost(String url) {
    if (url.isEmpty()) {
      return "";
    }
    if (!url.startsWith("http://") && !url.startsWith("https://")) {
      url = "http://" + url;
    }
    String host = "";
    try {
      URI uri = new URI(url);
      host = uri.getHost();
    } catch (Exception e) {
    }
    // A null host, or a host string that ends in .html or .htm (a file name given without a path),
    // becomes "".
    return host == null || host.endsWith(".html") || host.endsWith(".htm") ? "" : host;
  }

  /**
   * Puts each field into its own extra instead of NEWS_JSON; onCreate reads these when no item
   * JSON is present.
   */
  public static void launch(Activity activity, String url, boolean downloadHint, String newsId, String ukey, String tkey, int channelId) {
    Bundle bundle = new Bundle();
    bundle.putString("CONTENT_URL", url);
    bundle.putString("NEWS_ID", newsId);
    bundle.putString("UKEY", ukey);
    bundle.putString("TKEY", tkey);
    bundle.putInt("CONTENT_TYPE", contentType);
    bundle.putInt("CHANNEL_ID", channelId);
    bundle.putBoolean(EXTRA_DOWNLOAD_HINT, downloadHint);
    Intent intent = new Intent(activity, MartianNewsWebViewActivity.class);
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Saves the WebView state along with the keys that onCreate reads back when savedInstanceState
    // is not null.
    webView.saveState(outState);
    outState.putBoolean(EXTRA_DOWNLOAD_HINT, downloadHint);
    outState.putString("CONTENT_URL", contentUrl);
    outState.putString("UKEY", ukey);
    outState.putString("TKEY", tkey);
    outState.putString("NEWS_ID", newsId);
    outState.putInt("CHANNEL_ID", channelId);
    super.onSaveInstanceState(outState);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setTheme((themeIndex == -1 ? MiConfigSingleton.getInstance().themeManager.getCurrentTheme() : MiConfigSingleton.getInstance().themeManager.getTheme(themeIndex)).themeBackable);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_news_webview);
    setBackable(true);
    loadingBar = findViewById(R.id.pb_loading);
    circularProgressBar = findViewById(R.id.circularProgressBar);

    webView = findViewById(R.id.news_webview);
    webView.setOnPageStateChangedListener(this);

    // After recreation the saved fields are used; otherwise intent extras are used, and a decoded
    // NEWS_JSON item overrides the four string fields taken from separate extras.
    if (savedInstanceState != null) {
      contentUrl = savedInstanceState.getString("CONTENT_URL");
      ukey = savedInstanceState.getString("UKEY");
      tkey = savedInstanceState.getString("TKEY");
      newsId = savedInstanceState.getString("NEWS_ID");
      channelId = savedInstanceState.getInt("CHANNEL_ID");
      downloadHint = savedInstanceState.getBoolean(EXTRA_DOWNLOAD_HINT, true);
    } else {
      contentUrl = getStringExtra("CONTENT_URL");
      ukey = getStringExtra("UKEY");
      tkey = getStringExtra("TKEY");
      newsId = getStringExtra("NEWS_ID");
      channelId = getIntExtra("CHANNEL_ID", 0);
      downloadHint = getBooleanExtra(EXTRA_DOWNLOAD_HINT, true);
      // The item-based launch methods hand over the whole item as NEWS_JSON.
      RPNewsItem item = GsonUtils.getGson().fromJson(getStringExtra("NEWS_JSON"), RPNewsItem.class);
      if (item != null) {
        contentUrl = item.getContentUrl();
        ukey = item.getUkey();
        tkey = item.getTkey();
        newsId = item.getNewsId();
      }
    }

    // Leaves the activity at once when neither the saved state, the extras nor the item supplied a
    // URL.
    if (TextUtils.isEmpty(contentUrl)) {
      showMsg("无效的URL");
      finish();
      return;
    }

    guideImage = findViewById(R.id.martian_news_guide);
    adsView = findViewById(R.id.news_ads_view);


    // The item request runs in parallel with the page load; its result sets the read and share
    // flags that the timer and the guide depend on.
    loadNewsItem();

    webView.loadUrl(contentUrl);

    // Returns false, so the WebView still scrolls normally; the listener only watches vertical
    // motion.
    webView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          downY = event.getY();

        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
          upY = event.getY();
          // 向上滑动超过50像素时记录为一次阅读滑动
          if (downY - upY > 50) {
            scrollCount++;
            lastScrollTime = TimeUtils.currentTimeMillis();
          }
        }
        return false;
      }
    });

    BrowserUtils.logEvent(this, "news", "enter_news_detail");
  }

  /**
   * Downloads the share thumbnail off the main thread; shareToWeChat uses the result only once
   * shareBitmap is set.
   */
  public void downloadImage(final String imageUrl) {
    new AsyncTask() {
      @Override
      protected Object doInBackground(Object[] params) {
        loadShareBitmap(imageUrl);
        return null;
      }
    }.execute();

  }

  /**
   * Reads the whole response body into memory in 8064-byte chunks and decodes it into shareBitmap;
   * on an IOException it only prints the trace and shareBitmap stays as it was.
   */
  public void loadShareBitmap(String urlpath) {
    URL url = null;
    try {
      url = new URL(HttpClient.resolve(urlpath));
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      conn.setDoInput(true);
      conn.connect();

      InputStream is = conn.getInputStream();

      ByteArrayOutputStream output = new ByteArrayOutputStream();
      byte[] buffer = new byte[8064];
      int data = 0;
      while ((data = is.read(buffer)) != -1) {
        output.write(buffer, 0, data);
      }
      output.flush();
      byte[] ret = output.toByteArray();

      shareBitmap = BitmapUtils.decodeBytes(ret);

    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Asks the server for the item's reward state, sending the uid only when the user is signed in.
   */
  public void loadNewsItem() {
    MartianGetNewsItemTask getNewsTask = new MartianGetNewsItemTask() {
      @Override
      public void onDataReceived(Object result) {
        handleNewsItem((RPNewsItem) result);
      }

      // A null item changes nothing, so the guide stays hidden and the timer keeps running with
      // readBefore false.
      public void handleNewsItem(RPNewsItem item) {
        if (item == null) {
          return;
        }
        newsItem = item;
        readBefore = item.getReadBefore();
        shareBefore = item.getShareBefore();
        shareUrl = item.getShareUrl();
        // An unread article shows the reading guide with its progress ring; a read one shows the
        // pulsing share guide.
        if (!readBefore) {
          updateGuide(true);
        } else {
          updateGuide(false);
        }
        if (!shareBefore) {
          // The share thumbnail uses the dedicated share image URL first, and otherwise the first
          // non-empty entry of the image list; shareImageUrl is also the image that QQ sharing
          // sends.
          shareEnabled = true;
          if (!StringUtils.isEmpty(item.getShareImageUrl())) {
            shareImageUrl = item.getShareImageUrl();
            downloadImage(item.getShareImageUrl());
          } else if (item.getImageUrls() != null && !item.getImageUrls().isEmpty() && !StringUtils.isEmpty(item.getImageUrls().get(0))) {
            shareImageUrl = item.getImageUrls().get(0);
            downloadImage(item.getImageUrls().get(0));
          }
        }
        // With both rewards already claimed, the guide and ring give way to the ad wall.
        if (readBefore && shareBefore) {
          guideImage.setVisibility(View.GONE);
          circularProgressBar.setVisibility(View.GONE);
          showFoxAd();
        }
      }

      @Override
      public void onResultError(ErrorResult error) {
        // If the request fails, the ad wall is shown, but the guide flags keep their current
        // values.
        showFoxAd();
      }

      @Override
      protected void showLoading(boolean loading) {
      }
    };
    if (MiConfigSingleton.getInstance().isUserLogin()) {
      getNewsTask.getParams().setUid(MiConfigSingleton.getInstance().userManager.getUser().getUid());
    }
    getNewsTask.getParams().setNewsId(newsId);
    getNewsTask.getParams().setChannelId(channelId);

    getNewsTask.executeParallel();
  }

  /**
   * Shows the guide image in one of two modes: reading, with the progress ring visible, or
   * sharing, with no ring and an endless pulse.
   */
  public void updateGuide(boolean unreadContent) {
    guideImage.setVisibility(View.VISIBLE);
    if (unreadContent) {
      guideImage.setImageResource(R.drawable.martian_hb_normal_news);
      circularProgressBar.setVisibility(View.VISIBLE);

    } else {
      circularProgressBar.setVisibility(View.GONE);
      guideImage.setImageResource(R.drawable.martian_hb_normal_news_share);
      // Scales the image 1 to 1.1 and back on both axes at the same time, over 2500 ms per cycle,
      // repeating without end.
      ObjectAnimator animator1 = ObjectAnimator.ofFloat(guideImage, "scaleX", 1f, 1.1f, 1f);
      animator1.setRepeatCount(ValueAnimator.INFINITE);
      ObjectAnimator animator2 = ObjectAnimator.ofFloat(guideImage, "scaleY", 1f, 1.1f, 1f);
      animator2.setRepeatCount(ValueAnimator.INFINITE);
      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.play(animator1).with(animator2);
      animatorSet.setDuration(2500);
      animatorSet.start();
    }
  }

  /**
   * Click handler for the guide image: a signed-out user is sent to sign in, an unread article
   * explains the reading reward, and a read but unshared article starts a share.
   */
  public void onNewsGuideClick(View view) {
    if (MiConfigSingleton.getInstance().isUserLogin()) {
      if (guideImage != null && !readBefore) {
        showRewardDialog(MartianNewsWebViewActivity.this, guideImage, "阅读该文章", "有机会获得金币奖励", false);
      } else if (guideImage != null && !shareBefore) {
        boolean wx_installed = WeixinApi.getInstance().isWXAppInstalled();
        boolean qq_installed = BookOpener.isAppInstalled(this, "com.tencent.mobileqq");
        // When both apps are installed, ShareConfigUtils decides the target; when only one is
        // installed, that one is used; when neither is installed, nothing happens.
        if (wx_installed && qq_installed) {
          if (ShareConfigUtils.isWeixinSharePreferred()) {
            shareToWeChat();
          } else {
            shareToQQ();
          }
        } else if (wx_installed) {
          shareToWeChat();
        } else if (qq_installed) {
          shareToQQ();
        }
      }
    } else {
      LoginHelper.startLogin(this);
    }
  }

  /**
   * 监听返回按键
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 当点击返回按键，且WebView可以返回时，执行WebView的返回方法
    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
      webView.goBack();
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  /**
   * 页面加载完成时隐藏加载进度条
   */
  @Override
  public void onPageFinished(String url) {
    loadingBar.setVisibility(View.GONE);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Returning false lets the WebView load every link itself instead of passing it to another
    // app.
    return false;
  }

  @Override
  public void onPageStarted(String url, Bitmap favicon) {
    loadingBar.setVisibility(View.VISIBLE);
  }

  /**
   * 加载出错时隐藏加载进度条
   */
  @Override
  public void onReceivedError(int errorCode, String description,
                              String failingUrl) {
    loadingBar.setVisibility(View.GONE);
  }

  @Override
  public boolean shouldShowJsDialog(WebView view, String url, String message) {
    return false;
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    // The action bar title follows the title of the page that is loaded.
    setActionBarTitle(title);
  }

  @Override
  public void onProgressChange(WebView view, int newProgress) {
  }

  @Override
  public void onDeeplinkHandled(WebView view, String url, boolean success) {
  }

  @Override
  public void onOpenFileChooser(final ValueCallback<Uri> filePathCallback,
                                String acceptType, final String capture) {
    MartianListDialog.builder(MartianNewsWebViewActivity.this).setTitle("请选择")
        .setItems(new String[]{"从相册选择", "拍照选择"}, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Every way out of the chooser answers filePathCallback: a picked image sends its Uri,
            // and a cancelled pick or a dismissed dialog sends null, so the page's file input
            // always gets a reply.
            setOnImagePickedListener(new MarsActivity.OnImagePickedListener() {
              @Override
              public void onImagePicked(Uri uri, String filePath) {
                filePathCallback.onReceiveValue(uri);
              }

              @Override
              public void onImagePickCanceled() {
                filePathCallback.onReceiveValue(null);
              }
            });
            if (which == 0) {
              openPhotoLibrary();
            } else if (which == 1) {
              openPhotoCapture(
                  "martian_", ".jpeg",
                  ConfigSingleton.getInstance().getPhotoDir());
            }
          }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        filePathCallback.onReceiveValue(null);
      }
    }).show();
  }

  @Override
  public void onDownloadStarted(final String url, String userAgent,
                                final String mimetype) {
    // downloadHint comes from the launch extras, or defaults to true, and is passed through to
    // DownloadUtils; the listener only reports that the download has started.
    DownloadUtils.startDownload(this, url, userAgent, mimetype,
        new DownloadUtils.OnDownloadStartedListener() {

          @Override
          public void onDownloadStarted(final String url,
                                        String filename) {
            showMsg("已开始下载" + url);
          }
        }, downloadHint);
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                 SslError error) {
    SslErrorHelper.handleSslError(this, handler);
  }

  @Override
  protected void onPause() {
    // Stops reading-time counting while the screen is hidden; onResume starts it again.
    super.onPause();
    if (handler != null) {
      handler.removeCallbacks(progressRunnable);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    startProgressTimer();
  }

  /**
   * Builds a fresh tick Runnable on each call and, unless rewardDone is set, removes any pending
   * copy before posting it, so only one chain of ticks runs.
   */
  public void startProgressTimer() {
    if (handler == null) {
      handler = new Handler();
    }
    progressRunnable = new Runnable() {
      @Override
      public void run() {
        // An article read before gives no second reading reward: the timer stops.
        if (readBefore) {
          return;
        }
        // 最近4秒内有滑动才累计阅读时长
        if (TimeUtils.currentTimeMillis() - lastScrollTime <= 4000) {
          // Example with the limit of 20: after 50 counted ticks readTime is about 10 and progress
          // is 10 * 100 / 20 = 50 percent; the value is capped at 100.
          readTime += 0.2;
          progressPercent = (readTime * 100) / readDurationLimit;
          if (progressPercent > 100) {
            progressPercent = 100;
          }
          circularProgressBar.setProgress((float) progressPercent);
        }
        // Ticks keep being posted even without recent swipes, so counting resumes as soon as the
        // user swipes again; only reaching the limit or readBefore ends the chain.
        if (readTime >= readDurationLimit) {
          finishReading();
        } else {
          handler.postDelayed(progressRunnable, 200);
        }
      }
    };
    if (!rewardDone) {
      handler.removeCallbacks(progressRunnable);
      handler.postDelayed(progressRunnable, 200);
    }
  }

  public void finishReading() {
    // When the user is signed out, counting stops and rewardDone is set, so onActivityResult can
    // send the claim after a successful sign-in.
    if (!MiConfigSingleton.getInstance().isUserLogin()) {
      showMsg("登录后可领取该红包");
      LoginHelper.startLogin(this);

      handler.removeCallbacks(progressRunnable);

      rewardDone = true;
      return;
    }
    MartianFinishNewsReadingTask readingTask = new MartianFinishNewsReadingTask(MartianNewsWebViewActivity.this) {

      @Override
      public void onDataReceived(Object result) {
        grantCoins((MartianGrabCoins) result);
      }

      @Override
      protected void onErrorResult(ErrorResult error) {
        // A failed claim still marks the article as read, so the reading reward is not retried and
        // the guide moves on to sharing or to the ad.
        readBefore = true;
        rewardDone = true;
        refreshGuideState();
        Log.e("error", "error" + error.toString());
      }

      // Marks the article as read and refreshes the guide first; only then does it add positive
      // coin and money amounts to the locally stored account, save it and show a toast for each.
      public void grantCoins(MartianGrabCoins amount) {
        readBefore = true;
        rewardDone = true;
        refreshGuideState();
        BrowserUtils.logEvent(MartianNewsWebViewActivity.this, "news", "get_reading_coins");
        if (amount == null) {
          return;
        }
        if (MiConfigSingleton.getInstance().isUserLogin()) {
          MartianRPAccount result = MiConfigSingleton.getInstance().userManager.accountManager.getRPAccount();
          if (result != null) {
            if (amount.getCoins() > 0) {
              result.setCoins(result.getCoins() + amount.getCoins());
              RewardToastUtils.showRewardToast(MartianNewsWebViewActivity.this, "    阅读奖励    ", "+" + amount.getCoins(), null);
            }
            if (amount.getMoney() > 0) {
              result.setMoney(result.getMoney() + amount.getMoney());
              RewardToastUtils.showRewardToast(MartianNewsWebViewActivity.this, "    阅读奖励    ", "+" + MoneyFormatter.formatMoney(amount.getMoney()) + "元", R.drawable.martian_img_money_toast);
            }
            MiConfigSingleton.getInstance().userManager.accountManager.saveRPAccount(result);
          }
        }
        if (handler != null) {
          handler.removeCallbacks(progressRunnable);
        }
      }

      @Override
      protected void showLoading(boolean loading) {
      }
    };
    readingTask.getParams().setNewsId(newsId);
    readingTask.getParams().setUkey(ukey);
    readingTask.getParams().setTkey(tkey);
    readingTask.getParams().setChannelId(channelId);
    // The claim counts as settled once sent, so a resume while it is on its way does not send it
    // again.
    rewardDone = true;
    readingTask.executeParallel();
  }

  /**
   * Called after a reading or share claim settles: the ring is hidden, and the share guide appears
   * if sharing is still pending; otherwise the ad wall appears.
   */
  public void refreshGuideState() {
    circularProgressBar.setVisibility(View.GONE);
    if (!shareBefore) {
      updateGuide(false);
    } else {
      guideImage.setVisibility(View.GONE);
      showFoxAd();
    }
  }

  /**
   * Does nothing for a null activity or anchor view, or when the activity is finishing; otherwise
   * it shows the popup on the UI thread, whose button either just dismisses it or, when shareMode
   * is true, shares to WeChat.
   */
  public void showRewardDialog(final MarsActivity activity, final View view, final String title, final String content, final boolean shareMode) {
    if (activity == null || view == null || activity.isFinishing()) {
      return;
    }
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (!shareMode) {
          DialogUtils.showGuidePopup(MartianNewsWebViewActivity.this, view, title, content, "知道了", null);
        } else {
          DialogUtils.showGuidePopup(MartianNewsWebViewActivity.this, view, title, content, "立即分享",
              new DialogUtils.OnButtonClickListener() {

                @Override
                public void onButtonClick() {
                  shareToWeChat();
                }
              });
        }
      }
    });
  }

  /**
   * Sends the share claim only for a signed-in user; the callers have already set shareBefore, so
   * a signed-out user loses the share reward for this item.
   */
  public void finishShare() {
    if (!MiConfigSingleton.getInstance().isUserLogin()) {
      if (handler != null) {
        handler.removeCallbacks(progressRunnable);
      }
      return;
    }
    MartianFinishNewsShareTask shareTask = new MartianFinishNewsShareTask(MartianNewsWebViewActivity.this) {

      @Override
      public void onDataReceived(Object result) {
        grantCoins((MartianGrabCoins) result);
      }

      @Override
      protected void onErrorResult(ErrorResult error) {
        refreshGuideState();
        Log.e("error", "error" + error.toString());
      }

      // Unlike the reading reward, any non-zero amount, negative included, is added to the stored
      // account here.
      public void grantCoins(MartianGrabCoins amount) {
        refreshGuideState();
        BrowserUtils.logEvent(MartianNewsWebViewActivity.this, "news", "get_reading_share_coins");
        if (amount == null) {
          return;
        }
        if (MiConfigSingleton.getInstance().isUserLogin()) {
          MartianRPAccount result = MiConfigSingleton.getInstance().userManager.accountManager.getRPAccount();
          if (result != null) {
            if (amount.getCoins() != 0) {
              result.setCoins(result.getCoins() + amount.getCoins());
              RewardToastUtils.showRewardToast(MartianNewsWebViewActivity.this, "    分享文章奖励    ", "+" + amount.getCoins(), null);
            }
            if (amount.getMoney() != 0) {
              result.setMoney(result.getMoney() + amount.getMoney());
              RewardToastUtils.showRewardToast(MartianNewsWebViewActivity.this, "    分享文章奖励    ", "+" + MoneyFormatter.formatMoney(amount.getMoney()) + "元", R.drawable.martian_img_money_toast);
            }
            MiConfigSingleton.getInstance().userManager.accountManager.saveRPAccount(result);
          }
        }
        if (handler != null) {
          handler.removeCallbacks(progressRunnable);
        }
      }

      @Override
      protected void showLoading(boolean loading) {
      }
    };
    shareTask.getParams().setNewsId(newsId);
    shareTask.getParams().setUkey(ukey);
    shareTask.getParams().setTkey(tkey);
    shareTask.getParams().setChannelId(channelId);
    shareTask.executeParallel();

  }

  /**
   * Shares the item's title, its summary if it has one, and shareUrl, falling back to contentUrl;
   * both paths have the same listener logic, and only success sets shareBefore and sends the
   * claim.
   */
  public void shareToWeChat() {
    String shareTitle = ShareDefaults.getTitle();
    String shareContent = ShareDefaults.getSummary();
    if (newsItem != null) {
      shareTitle = newsItem.getTitle();
      if (!StringUtils.isEmpty(newsItem.getSummary())) {
        shareContent = newsItem.getSummary();
      }
    }
    String shareWithUrl = StringUtils.isEmpty(shareUrl) ? contentUrl : shareUrl;
    // Uses the downloaded thumbnail when it exists and has not been recycled; otherwise the
    // launcher icon is sent.
    if (shareBitmap != null && !shareBitmap.isRecycled()) {
      try {
        WeixinApi.getInstance().shareWebpage(shareTitle,
            shareContent,
            shareWithUrl,
            shareBitmap, new WeixinApi.WXShareListener() {
              @Override
              public void onShareError(String error) {
                showMsg("分享失败！成功分享才能获得红包哦");
              }

              @Override
              public void onShareCancel() {
                showMsg("分享取消！成功分享才能获得红包哦");
              }

              @Override
              public void onShareSuccess() {
                showMsg("分享成功！");
                shareBefore = true;
                finishShare();
                BrowserUtils.logEvent(MartianNewsWebViewActivity.this, "shared", "news_share");
              }

              @Override
              public void onShareStart() {
              }
            });
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      WeixinApi.getInstance().shareWebpage(shareTitle,
          shareContent,
          shareWithUrl,
          R.drawable.ic_launcher, new WeixinApi.WXShareListener() {
            @Override
            public void onShareError(String error) {
              showMsg("分享失败！成功分享才能获得红包哦");
            }

            @Override
            public void onShareCancel() {
              showMsg("分享取消！成功分享才能获得红包哦");
            }

            @Override
            public void onShareSuccess() {
              showMsg("分享成功！");
              shareBefore = true;
              finishShare();
              BrowserUtils.logEvent(MartianNewsWebViewActivity.this, "shared", "news_share");
            }

            @Override
            public void onShareStart() {
            }
          });
    }

  }

  /**
   * Uses the same title, summary and URL choice as shareToWeChat, but sends the image URL as text
   * rather than a bitmap, so an empty shareImageUrl means no image is sent.
   */
  public void shareToQQ() {
    String shareTitle = ShareDefaults.getTitle();
    String shareContent = ShareDefaults.getSummary();
    if (newsItem != null) {
      shareTitle = newsItem.getTitle();
      if (!StringUtils.isEmpty(newsItem.getSummary())) {
        shareContent = newsItem.getSummary();
      }
    }
    String shareWithUrl = StringUtils.isEmpty(shareUrl) ? contentUrl : shareUrl;
    QQShareUtils.shareNews(MartianNewsWebViewActivity.this,
        shareImageUrl,
        shareTitle,
        shareContent,
        shareWithUrl,
        new QQShareUtils.ShareListener() {

          @Override
          public void onShareSuccess() {
            showMsg("分享成功！");
            shareBefore = true;
            finishShare();
            BrowserUtils.logEvent(MartianNewsWebViewActivity.this, "shared", "news_share");
          }

          @Override
          public void onShareCancel() {
            showMsg("分享取消！成功分享才能获得红包哦");
          }

          @Override
          public void onShareError(int code, String error) {
            showMsg("分享失败！成功分享才能获得红包哦");
          }
        });
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the ad wall and the share bitmap; loading about:blank stops whatever the page is
    // still running.
    if (foxWallView != null) {
      foxWallView.destroy();
    }

    try {
      if (shareBitmap != null) {
        shareBitmap.recycle();
      }
    } catch (Exception e) {

    }
    if (webView != null) {
      webView.loadUrl("about:blank");
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // After the sign-in returns RESULT_OK, the item is reloaded; if counting had stopped, the
    // reading claim is sent again.
    if (requestCode == LoginActivity.REQUEST_LOGIN && resultCode == RESULT_OK) {
      loadNewsItem();
      // rewardDone is set before the claim is sent on sign-in, and afterwards it is set by the
      // claim's callbacks, so the claim may be sent again after a later sign-in on this screen.
      if (rewardDone) {
        finishReading();
      }
    } else if (requestCode == 10104) {
      QQAPIInstance.getInstance().setQQActivityResult(requestCode, resultCode, data);
    }
  }

  public void onBackClick(View view) {
    finish();
  }

  /**
   * Safe to call more than once: the guide and ring are hidden each time, but the ad wall is
   * created, attached and loaded only on the first call.
   */
  public void showFoxAd() {
    guideImage.setVisibility(View.GONE);
    circularProgressBar.setVisibility(View.GONE);
    if (foxWallView != null) {
      return;
    }
    foxWallView = new FoxWallView(this, null);

    guideImage.setVisibility(View.GONE);

    adsView.setVisibility(View.VISIBLE);
    adsView.addView(foxWallView);
    //设置广告监听事件
    foxWallView.setAdListener(new FoxListener() {
      @Override
      public void onReceiveAd() {
        Log.d("========", "onReceiveAd");
      }

      @Override
      public void onFailedToReceiveAd() {
        //广告获取失败
        Log.d("========", "onFailedToReceiveAd");
      }

      @Override
      public void onLoadFailed() {
        //广告加载失败
        Log.d("========", "onLoadFailed");
      }

      @Override
      public void onCloseClick() {
        //点击广告的关闭按钮
        Log.d("========", "onCloseClick");
      }

      @Override
      public void onAdClick() {
        //用户点击广告
        BrowserUtils.logEvent(MartianNewsWebViewActivity.this, "tuia", "float_news_detail");
        Log.d("========", "onAdClick");
      }

      @Override
      public void onAdExposure() {
        //广告曝光回调
        Log.d("========", "onAdExposure");
      }
    });
    foxWallView.loadAd(287498);
  }
}
