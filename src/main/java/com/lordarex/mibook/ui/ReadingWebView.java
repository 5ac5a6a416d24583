/*
 * WebView subclass for in-app browsing that sets up its settings once in init, forwards page,
 * download, dialog and scroll events to one OnPageStateListener, and keeps a bounded history of
 * visited URLs. The history is loaded from MiConfigSingleton on construction. It grows in
 * onReceivedTitle, pairing each title with the URL recorded in onPageStarted, and is written back
 * only when saveHistory is called. After each page finishes, a javascript: URL sends the page
 * markup to the ContentGetter bridge, which stores it for getContent. Every listener callback is
 * skipped while no listener is set.
 */
package com.lordarex.mibook.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordarex.libmars.widget.OnScrollChangedListener;
import com.lordarex.libsupport.LimitedStack;
import com.lordarex.libsupport.StringUtils;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.MiUrlItem;

import java.io.IOException;
import java.util.LinkedList;

public class ReadingWebView extends WebView {

    /**
     * Single receiver for page events; null until setOnPageStateChangedListener is called, and
     * each forwarding site checks it first.
     */
    private OnPageStateListener pageStateListener = null;

    private OnScrollChangedListener onScrollChangedListener;

    /**
     * Reset to null in onPageStarted and filled in onReceivedTitle, so it only ever holds the
     * title of the page currently loading.
     */
    private String loadingTitle = null;

    private String loadingUrl = null;
    /**
     * The code treats peek as the newest entry: onReceivedTitle compares against it to skip
     * duplicates, and onPageFinished updates its title.
     */
    private LimitedStack<MiUrlItem> urlHistory;

    /**
     * Last markup delivered by the JavaScript bridge; null until the first page finishes and the
     * injected script has run.
     */
    private String content;

    /**
     * Negation of isWebUrl, so null and any scheme other than http or https count as not web.
     */
    public static boolean isNotWebUrl(final String url) {
        return !isWebUrl(url);
    }

    public static boolean isWebUrl(final String url) {
        if (url == null) {
            return false;
        }
        // about:blank and the empty string count as web, so shouldOverrideUrlLoading keeps them in
        // the view instead of sending them out as intents.
        if (url.startsWith("about:blank") || url.equals("")) {
            return true;
        }

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public ReadingWebView(Context context) {
        super(context);
        init();
    }

    public ReadingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReadingWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("NewApi")
    private void init() {

        // At most 30 entries; saved entries are loaded here so getCurrentUrlItem has data before
        // any page loads.
        urlHistory = new LimitedStack<>(30);
        urlHistory.addItems(MiConfigSingleton.getInstance().loadUrlHistory());

        WebSettings webSettings = getSettings();
        // 启用JS
        webSettings.setJavaScriptEnabled(true);
        // 不允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        // 设置自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 不支持多窗口
        webSettings.setSupportMultipleWindows(false);
        // Every request sends this fixed mobile user agent instead of the WebView default.
        webSettings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.2; en-us; Nexus 4 Build/JOP24G) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
        webSettings.setUseWideViewPort(true); //设定支持viewport
        webSettings.setLoadWithOverviewMode(true);  //自适应屏幕
        webSettings.setSaveFormData(true);
        // setMixedContentMode exists only from API 21, hence the guard; compatibility mode lets
        // some http subresources load on https pages.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        CookieManager.getInstance().setAcceptCookie(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        setLongClickable(true);
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        setDrawingCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Below API 19 the database path must be set explicitly; it points at the app-private
        // "databases" directory.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            String dir = getContext().getDir("databases", Context.MODE_PRIVATE).getPath();
            webSettings.setDatabasePath(dir);
        }
        // The name "ContentGetter" must match the one used in the javascript: URL in
        // onPageFinished, or the markup never arrives.
        addJavascriptInterface(new ContentGetterInterface(), "ContentGetter");
        setWebViewClient(new PageWebViewClient());
        setWebChromeClient(new ReadingChromeClient());
        // The view does not download anything itself; only the URL, disposition and MIME type
        // reach the listener, and the user agent and content length are dropped.
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                if (pageStateListener != null) {
                    pageStateListener.onDownloadStart(url, contentDisposition, mimetype);
                }
            }
        });

    }

    class ContentGetterInterface {

        @JavascriptInterface
        public void getHtmlContent(String content) {
            ReadingWebView.this.content = content;
        }
    }
    public String getContent() {
        return content;
    }

    public MiUrlItem getCurrentUrlItem() {
        return urlHistory.peek();
    }


    class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // A page on this fixed host, or any URL the search engine manager recognises, starts a
            // home page load; the rest of this method still runs for the finished URL.
            if (url.contains("baidu.com") || MiConfigSingleton.getInstance().searchEngineManager.isSearchEngineUrl(url)) {
                loadHomePage();
            }

            // Wraps the inner markup of the html element in a head tag and passes it to
            // ContentGetter.getHtmlContent, so getContent reflects the latest finished page once
            // the script has run.
            loadUrl("javascript:window.ContentGetter.getHtmlContent('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            if (pageStateListener != null) {
                pageStateListener.onPageFinished(url);
            }
            super.onPageFinished(view, url);
            // Any exception from the title lookup or the history check is swallowed, so the
            // page-finished flow is never interrupted.
            try {
                String title = getTitle();
                // The title is only overwritten when the newest entry is exactly this URL; a
                // redirect to a different URL leaves history titles untouched.
                if (!TextUtils.isEmpty(title) && urlHistory.peek().url.equals(url)) {
                    urlHistory.peek().title = title;
                }
            } catch (Exception e) {
            }
        }

        /**
         * A null home page URL, or any exception while getting it, means nothing is loaded.
         */
        private void loadHomePage() {
            try {
                String homePage = com.lordarex.mibook.util.HomePageUtils.getHomePageUrl();
                if (homePage != null) {
                    loadUrl(homePage);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Storing the URL here and clearing the old title stops a title from the previous page
            // being paired with this URL.
            loadingUrl = url;
            loadingTitle = null;
            if (pageStateListener != null) {
                pageStateListener.onPageStarted(url, favicon);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (pageStateListener != null) {
                pageStateListener.onReceivedError(errorCode, description, failingUrl);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // Non-web schemes (tel:, mailto:, market:) go to the app that takes them and are never
            // loaded here.
            if (isNotWebUrl(url)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the view's context is
                    // not an Activity. If no app takes the scheme, the error is printed and the
                    // URL still counts as handled.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (pageStateListener != null) {
                // For web URLs the listener decides; with no listener, returning false lets the
                // WebView load the URL itself.
                return pageStateListener.shouldOverrideUrlLoading(view, url);
            }
            return false;
        }
    }

    class ReadingChromeClient extends WebChromeClient {

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            if (pageStateListener != null) {
                pageStateListener.onFileChooser(valueCallback, "image/*", "filesystem");
            }
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            if (pageStateListener != null) {
                pageStateListener.onFileChooser(valueCallback, acceptType, "filesystem");
            }
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            if (pageStateListener != null) {
                pageStateListener.onFileChooser(valueCallback, acceptType, capture);
            }
        }

        @Override
        public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Only a user-tapped link is followed: script-opened windows and taps on anything
            // other than an anchor are refused. For an anchor, its URL (getExtra) loads in this
            // view and false is returned, so no new window is created.
            if (!isUserGesture) {
                return false;
            }
            WebView.HitTestResult result = view.getHitTestResult();
            if (result == null) {
                return false;
            }
            int type = result.getType();
            if (type != WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                return false;
            }
            view.loadUrl(result.getExtra());
            return false;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // A dialog the listener handles is answered here, so the page's script goes on.
            if (pageStateListener != null && !pageStateListener.onJsDialog(view, url, message)) {
                result.cancel();
                return true;
            }
            return false;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            // Follows the same rule as onJsAlert; when the listener allows the dialog or no
            // listener is set, the default beforeunload handling applies.
            if (pageStateListener != null && !pageStateListener.onJsDialog(view, url, message)) {
                result.cancel();
                return true;
            }
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // Returning false when the listener allows it lets the WebView show its default
            // confirm dialog.
            if (pageStateListener != null && !pageStateListener.onJsDialog(view, url, message)) {
                result.cancel();
                return true;
            }
            return false;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {
            if (pageStateListener != null && !pageStateListener.onJsDialog(view, url, message)) {
                result.cancel();
                return true;
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (pageStateListener != null) {
                pageStateListener.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The title is stored even when empty; only a non-empty URL and title pair is
            // considered for history.
            loadingTitle = title;
            if (!StringUtils.isEmpty(loadingUrl) && !StringUtils.isEmpty(loadingTitle)) {
                // Repeated loads of the same URL add no duplicate. Example: reloading page A while
                // A is the newest entry returns here.
                if (urlHistory.size() > 0 && urlHistory.peek().url.equals(loadingUrl)) {
                    // Already the latest history entry: the listener is not notified
                    return;
                } else {
                    urlHistory.addItem(new MiUrlItem(loadingTitle, loadingUrl));
                    // This only flags the change; the history reaches storage through saveHistory.
                    MiConfigSingleton.getInstance().markUrlHistoryChanged();
                }
            }
            // Reached when the history was extended, or when the URL or title was empty.
            if (pageStateListener != null) {
                pageStateListener.onTitleReceived(view, title);
            }
        }
    }

    public String getLoadingTitle() {
        return loadingTitle;
    }

    public String getLoadingUrl() {
        return loadingUrl;
    }

    /**
     * 设置状态监听
     */
    public void setOnPageStateChangedListener(OnPageStateListener listener) {
        pageStateListener = listener;
    }

    @Override
    public void goBack() {
        // Only the WebView's own back list moves; urlHistory keeps its entries.
        super.goBack();
    }

    /**
     * Replaces the in-memory history with the stored copy, discarding entries added since the last
     * saveHistory.
     */
    public void reloadHistory() throws Exception {
        urlHistory.clear();
        LinkedList<MiUrlItem> data = MiConfigSingleton.getInstance().loadUrlHistory();
        urlHistory.addItems(data);
    }

    public void saveHistory() throws IOException {
        // The current entries are written only when a caller invokes this; adding entries does not
        // save them.
        MiConfigSingleton.getInstance().saveUrlHistory(urlHistory.getItems());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnPageStateListener {

        public abstract void onTitleReceived(WebView view, String title);

        public abstract void onProgressChanged(WebView view, int progress);

        public abstract void onPageFinished(String url);

        public abstract void onPageStarted(String url, Bitmap favicon);

        public abstract void onDownloadStart(String url, String contentDisposition, String mimeType);

        public abstract void onReceivedError(int errorCode, String description, String failingUrl);

        public abstract void onFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);

        /**
         * Returning false makes the view cancel the dialog; returning true lets the default dialog
         * handling run.
         */
        public abstract boolean onJsDialog(WebView view, String url, String message);

        /**
         * Consulted only for http, https, about:blank or empty URLs; returning true stops the
         * WebView from loading the URL.
         */
        public abstract boolean shouldOverrideUrlLoading(WebView view, String url);
    }

    /**
     * True stops images fetched over the network; the loadsImagesAutomatically setting from init
     * stays on.
     */
    public void setBlockImage(boolean blockImage) {
        getSettings().setBlockNetworkImage(blockImage);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

}
