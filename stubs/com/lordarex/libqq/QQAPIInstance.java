package com.lordarex.libqq;

import android.content.Intent;

/**
 * Stand-in for the maker's wrapper around the Tencent QQ SDK, which can't be had here: it takes
 * the results that the QQ app would hand back, and does nothing with them.
 */
public class QQAPIInstance {
  private static final QQAPIInstance INSTANCE = new QQAPIInstance();

  public static QQAPIInstance getInstance() {
    return INSTANCE;
  }

  public void setQQActivityResult(int requestCode, int resultCode, Intent data) {
  }
}
