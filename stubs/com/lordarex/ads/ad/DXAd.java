package com.lordarex.ads.ad;

import com.lordarex.apptask.data.AppTask;

/** Stand-in for the DX ad network's adapter: no DX ads here. */
public class DXAd {
  public static boolean isDxFlowAd(AppTask task) {
    return "dx_flow".equals(task.source);
  }
}
