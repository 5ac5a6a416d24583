package com.lordarex.mixad.impl.sdk.ads;

/** Stand-in for the mixad SDK's ad slot: network, its slot id, format, bidding or fixed price. */
public class AdSlot {
  private final String network;
  private final String sid;
  private final int type;
  private final boolean bidding;
  private final int price;

  /** A slot of the format {@code type}; {@code price} is the fixed ecpm of a slot that does not bid. */
  public AdSlot(String network, String sid, int type, boolean bidding, int price) {
    this.network = network;
    this.sid = sid;
    this.type = type;
    this.bidding = bidding;
    this.price = price;
  }

  public String getNetwork() {
    return network;
  }

  public String getSid() {
    return sid;
  }

  public int getType() {
    return type;
  }

  public boolean isBidding() {
    return bidding;
  }

  public int getPrice() {
    return price;
  }
}
