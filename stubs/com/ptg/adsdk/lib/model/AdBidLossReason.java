package com.ptg.adsdk.lib.model;

/** Stand-in for the Ptg ad SDK's bid-loss notice: the winner's price. */
public class AdBidLossReason {
  public int winPrice;

  public void setWinPrice(int winPrice) {
    this.winPrice = winPrice;
  }

  public int getWinPrice() {
    return winPrice;
  }
}
