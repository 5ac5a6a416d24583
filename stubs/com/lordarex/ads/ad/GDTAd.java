package com.lordarex.ads.ad;

import com.lordarex.apptask.data.AppTask;

/** Stand-in for the GDT (Tencent) ad network's adapter: no GDT ads here. */
public class GDTAd {
  public static boolean isGdtFlowAd(AppTask task) {
    return "gdt_flow".equals(task.source);
  }
}
