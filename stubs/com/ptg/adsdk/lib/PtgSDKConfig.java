package com.ptg.adsdk.lib;

import com.ptg.adsdk.lib.interf.PtgCustomController;

/** Stand-in for the Ptg ad SDK's set-up: media id, app name, secret, debug, privacy controller. */
public class PtgSDKConfig {
  String mediaId;
  String appName;
  String mediaSecret;
  boolean debug;
  PtgCustomController customController;

  /** Builds the set-up. */
  public static class Builder {
    private final PtgSDKConfig config = new PtgSDKConfig();

    public Builder setMediaId(String mediaId) {
      config.mediaId = mediaId;
      return this;
    }

    public Builder setAppName(String appName) {
      config.appName = appName;
      return this;
    }

    public Builder setMediaSecret(String mediaSecret) {
      config.mediaSecret = mediaSecret;
      return this;
    }

    public Builder setDebug(boolean debug) {
      config.debug = debug;
      return this;
    }

    public Builder setPtgCustomController(PtgCustomController controller) {
      config.customController = controller;
      return this;
    }

    public PtgSDKConfig build() {
      return config;
    }
  }
}
