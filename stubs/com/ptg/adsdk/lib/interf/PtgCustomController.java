package com.ptg.adsdk.lib.interf;

/** Stand-in for the Ptg ad SDK's privacy controller: what the SDK may read from the device. */
public class PtgCustomController {
  public boolean isCanUseLocation() {
    return true;
  }

  public boolean isCanUsePhoneState() {
    return true;
  }
}
