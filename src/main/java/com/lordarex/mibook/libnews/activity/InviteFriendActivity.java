/*
 * Reuses the account message layout as an invitation screen. The message shows the invite
 * description, and the action button shares a web page to WeChat friends. The page link is the
 * class constant, with its title and description taken from string resources and the launcher icon
 * as the image.
 */
package com.lordarex.mibook.libnews.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.core.base.activity.MiActivityBase;
import com.maritan.libweixin.WeixinApi;

/** Invites friends: shares the invitation to WeChat. */
public class InviteFriendActivity extends MiActivityBase {
  public static final String INVITE_URL = "https://account.bookapp.example/invite.html";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.account_message);
    setBackable(true);
    ((TextView) findViewById(R.id.account_message)).setText(R.string.mission_invite_desc);
    TextView action = findViewById(R.id.account_message_action);
    action.setText(R.string.share_to_weixin);
    // Set in every onCreate; the share result comes back through ShareCallback, where only
    // onSuccess shows a message.
    action.setOnClickListener(v -> WeixinApi.getInstance().shareWebpageToFriends(
        getString(R.string.mission_invite), getString(R.string.mission_invite_desc), INVITE_URL,
        R.drawable.ic_launcher, new WeixinApi.ShareCallback() {
          @Override
          public void onSuccess() {
            showMsg(getString(R.string.share_done));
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
        }));
  }
}
