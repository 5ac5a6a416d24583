/*
 * Shows the blacklist notice on the shared message layout with one action button. Tapping the
 * button opens TXSRequestRemoveBlackListActivity and then finishes this screen.
 */
package com.lordarex.mibook.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.core.base.activity.MiActivityBase;

/** The account is on the withdrawal blacklist: says so, and leads to the removal request. */
public class TXSRemoveBlackListActivity extends MiActivityBase {
  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, TXSRemoveBlackListActivity.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.account_message);
    setBackable(true);
    ((TextView) findViewById(R.id.account_message)).setText(R.string.blacklist_hint);
    TextView action = findViewById(R.id.account_message_action);
    action.setText(R.string.blacklist_request_remove);
    action.setOnClickListener(v -> {
      TXSRequestRemoveBlackListActivity.start(this);
      // Finishing after starting the next screen drops this notice from the back stack, so Back
      // from the request screen does not return to it.
      finish();
    });
  }
}
