/*
 * Shows the follow-up text for a blacklist removal request on the shared message layout. The
 * action button only closes the screen, and start launches it with no extras.
 */
package com.lordarex.mibook.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.core.base.activity.MiActivityBase;

/** A removal from the withdrawal blacklist has been asked for: says how it goes on. */
public class TXSRequestRemoveBlackListActivity extends MiActivityBase {
  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, TXSRequestRemoveBlackListActivity.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.account_message);
    setBackable(true);
    ((TextView) findViewById(R.id.account_message)).setText(R.string.blacklist_request_hint);
    // Only the listener is set here, so the button keeps the label the layout gives it.
    findViewById(R.id.account_message_action).setOnClickListener(v -> finish());
  }
}
