package com.maritan.libweixin;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the maker's WeChat wrapper around the WeChat OpenSDK (login, share, mini
 * programs), which can't be had here: login answers with a fresh authorisation code, a share
 * reports itself done, a mini program opens nothing. Answers arrive on the main thread.
 */
public class WeixinApi {
  private static final WeixinApi INSTANCE = new WeixinApi();
  private final Handler main = new Handler(Looper.getMainLooper());
  private int codes;
  private int shares;

  /** Login (authorisation) answers. */
  public interface WeixinLoginCallback {
    void onLoginSuccess(String code);

    void onLoginFailed(String msg);

    void onLoginCancelled();
  }

  /** Share answers. */
  public interface ShareCallback {
    void onSuccess();

    void onCancelled();

    void onError(String err);

    void onNotInstalled();
  }

  /** Share answers (the news screen's form). */
  public interface WXShareListener {
    void onShareError(String error);

    void onShareCancel();

    void onShareSuccess();

    void onShareStart();
  }

  public static WeixinApi getInstance() {
    return INSTANCE;
  }

  public boolean isWXAppInstalled() {
    return true;
  }

  /** Asks WeChat for an authorisation code; the stand-in grants one. */
  public void startWeixinLogin(final WeixinLoginCallback callback) {
    final String code = "wx_code_" + (++codes);
    main.post(() -> callback.onLoginSuccess(code));
  }

  public void shareWebpageToFriends(String title, String desc, String url, int iconRes,
      ShareCallback callback) {
    share(callback);
  }

  public void shareWebpageToCircle(String title, String desc, String url, int iconRes,
      ShareCallback callback) {
    share(callback);
  }

  public void shareTextToFriends(String text, ShareCallback callback) {
    share(callback);
  }

  /** Shares a page with {@code thumb} as its picture. */
  public void shareWebpage(String title, String desc, String url, Bitmap thumb,
      WXShareListener listener) {
    shareWebpage(listener);
  }

  /** Shares a page with the drawable {@code iconRes} as its picture. */
  public void shareWebpage(String title, String desc, String url, int iconRes,
      WXShareListener listener) {
    shareWebpage(listener);
  }

  private void shareWebpage(final WXShareListener listener) {
    shares++;
    listener.onShareStart();
    main.post(listener::onShareSuccess);
  }

  /** How many shares the stand-in has reported done. */
  public int getShareCount() {
    return shares;
  }

  public void openMiniProgram(String appId, String miniProgramId, String path) {
  }

  private void share(final ShareCallback callback) {
    shares++;
    main.post(callback::onSuccess);
  }
}
