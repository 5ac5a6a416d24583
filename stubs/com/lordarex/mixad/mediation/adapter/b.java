package com.lordarex.mixad.mediation.adapter;

/** Stand-in for the mixad SDK's adapter error: a code and a message. */
public class b {
  private final int code;
  private final String message;

  public b(int code, String message) {
    this.code = code;
    this.message = message;
  }

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  /** The ad could not be shown (wrong ad, render or playback failure). */
  public static b b() {
    return new b(3001, "广告展示失败");
  }

  /** Not on Wi-Fi. */
  public static b g() {
    return new b(3002, "非WiFi网络");
  }

  /** Bad parameters or no context. */
  public static b j() {
    return new b(3003, "参数错误");
  }

  /** No activity to show in. */
  public static b l() {
    return new b(3004, "无可用Activity");
  }

  /** The network sent no ad. */
  public static b q() {
    return new b(3005, "广告加载失败");
  }

  /** The network did not answer in time. */
  public static b x() {
    return new b(3006, "广告加载超时");
  }

  @Override
  public String toString() {
    return "MixAdError{" + code + ", " + message + "}";
  }
}
