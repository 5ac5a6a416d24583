package com.lordarex.mibook.activity;

import android.os.Bundle;

import com.lordarex.mibook.R;
import com.lordarex.mibook.core.base.activity.MiActivityBase;

/**
 * The launcher screen.
 */
public class Homepage extends MiActivityBase {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_homepage);
  }
}
