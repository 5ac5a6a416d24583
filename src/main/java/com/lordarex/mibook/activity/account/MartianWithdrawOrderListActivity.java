/*
 * Hosts AllWithdrawListFragment for the withdrawal type passed to start. The type travels as the
 * WITHDRAW_TYPE extra and defaults to 0 when it is missing.
 */
package com.lordarex.mibook.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lordarex.mibook.R;
import com.lordarex.mibook.core.base.activity.MiActivityBase;
import com.lordarex.mibook.lib.account.fragment.AllWithdrawListFragment;

/** The user's own withdrawals of one kind (0 money, 1 commission). */
public class MartianWithdrawOrderListActivity extends MiActivityBase {
  public static void start(Activity activity, int type, boolean showAll) {
    activity.startActivity(new Intent(activity, MartianWithdrawOrderListActivity.class)
        .putExtra("WITHDRAW_TYPE", type));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_withdraw_order_list);
    setBackable(true);
    // The fragment is added only on first creation. After recreation the fragment manager restores
    // the existing fragment, and adding it again would stack a second copy in the container.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer,
          AllWithdrawListFragment.newInstance(getIntent().getIntExtra("WITHDRAW_TYPE", 0))).commit();
    }
  }
}
