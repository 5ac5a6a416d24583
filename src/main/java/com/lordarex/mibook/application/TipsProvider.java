/*
 * Picks a loading tip from the loading_tips string array, either always the first tip or a random
 * one.
 */
package com.lordarex.mibook.application;

import android.content.Context;

import com.lordarex.mibook.R;

import java.util.Random;

/** The short tips shown while something loads. */
public class TipsProvider {
  private final Context context;
  private final Random random = new Random();

  public TipsProvider(Context context) {
    this.context = context;
  }

  /** A tip: the first one, or any one when {@code random}. */
  public CharSequence getLoadingTip(boolean random) {
    String[] tips = context.getResources().getStringArray(R.array.loading_tips);
    // nextInt(tips.length) gives 0 to length-1. With an empty array both branches fail: nextInt(0)
    // throws, and so does index 0.
    return tips[random ? this.random.nextInt(tips.length) : 0];
  }
}
