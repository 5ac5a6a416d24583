package com.lordarex.mibook.module.base.activity;

import com.lordarex.mibook.core.base.activity.MiActivityBase;

/** A screen of the wallet pages (income, commission, ad missions). */
public class BaseAdActivity extends MiActivityBase {
  public boolean getBooleanExtra(String key, boolean defaultValue) {
    return getIntent().getBooleanExtra(key, defaultValue);
  }

  public void openActivityForResult(Class<?> activity, int requestCode) {
    startActivityForResult(activity, requestCode);
  }
}
