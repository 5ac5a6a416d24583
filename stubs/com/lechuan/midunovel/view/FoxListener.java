package com.lechuan.midunovel.view;

/** Stand-in for the TuiA ("Fox") ad SDK's listener, which can't be had here. */
public interface FoxListener {
  void onReceiveAd();

  void onFailedToReceiveAd();

  void onLoadFailed();

  void onCloseClick();

  void onAdClick();

  void onAdExposure();
}
