/*
 * Shows one padded text saying whether MiConfigSingleton reports the account as a VIP member. The
 * status is read once in onCreate and is not refreshed while the screen stays open.
 */
package com.lordarex.mibook.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.core.base.activity.MiActivityBase;

/** The VIP screen: whether the account is a VIP member (no purchase can be made here). */
public class VipActivity extends MiActivityBase {
  public static final String EXTRA_SOURCE = "VIP_SOURCE";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setBackable(true);
    TextView state = new TextView(this);
    // setPadding takes pixels, not dp, so the margin looks smaller on denser screens.
    state.setPadding(48, 48, 48, 48);
    state.setText(MiConfigSingleton.getInstance().isVipMember() ? R.string.vip_member : R.string.vip_not_member);
    setContentView(state);
  }
}
