/*
 * Inflates the reward_toast layout, fills in its title, amount and icon, and shows it as a short
 * toast.
 */
package com.lordarex.libmars.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordarex.mibook.R;

/** Shows a reward as a toast: its title, the amount and an icon (coins when none is given). */
public class RewardToastUtils {
  /**
   * iconRes is a boxed Integer, so null can select the default coins drawable.
   */
  public static void showRewardToast(Activity activity, String title, String amount, Integer iconRes) {
    View view = activity.getLayoutInflater().inflate(R.layout.reward_toast, null);
    ((TextView) view.findViewById(R.id.reward_toast_title)).setText(title);
    ((TextView) view.findViewById(R.id.reward_toast_amount)).setText(amount);
    ((ImageView) view.findViewById(R.id.reward_toast_icon))
        .setImageResource(iconRes != null ? iconRes : R.drawable.reward_toast_coins);
    // A Toast with a custom view: the inflated layout replaces the default text, and CENTER with
    // zero offsets places it in the middle of the screen.
    Toast toast = new Toast(activity);
    toast.setView(view);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.show();
  }
}
