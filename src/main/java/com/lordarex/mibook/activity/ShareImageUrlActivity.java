/*
 * Offers one button that shares SHARE_URL as a webpage to WeChat friends through WeixinApi. The
 * title and description come from string resources, and the launcher icon is the thumbnail.
 * Callers start the screen with startShare and a request code. Only a successful share sets
 * RESULT_OK and closes the screen.
 */
package com.lordarex.mibook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.core.base.activity.MiActivityBase;
import com.maritan.libweixin.WeixinApi;

/** Shares the income page to WeChat; returns OK once the share is done. */
public class ShareImageUrlActivity extends MiActivityBase {
  public static final String SHARE_URL = "https://account.bookapp.example/share_income.html";

  public static void startShare(Activity activity, int requestCode) {
    activity.startActivityForResult(new Intent(activity, ShareImageUrlActivity.class), requestCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.account_message);
    setBackable(true);
    ((TextView) findViewById(R.id.account_message)).setText(R.string.share_income_hint);
    TextView action = findViewById(R.id.account_message_action);
    action.setText(R.string.share_to_weixin);
    action.setOnClickListener(v -> WeixinApi.getInstance().shareWebpageToFriends(
        getString(R.string.share_income), getString(R.string.share_income_hint), SHARE_URL,
        R.drawable.ic_launcher, new WeixinApi.ShareCallback() {
          @Override
          public void onSuccess() {
            // Success is the only path that returns RESULT_OK. Cancel and not-installed leave the
            // screen open, and an error only shows its message. If the user backs out, the caller
            // gets the default RESULT_CANCELED.
            setResult(RESULT_OK);
            finish();
          }

          @Override
          public void onCancelled() {
          }

          @Override
          public void onError(String err) {
            showMsg(err);
          }

          @Override
          public void onNotInstalled() {
          }
        }));
  }
}
