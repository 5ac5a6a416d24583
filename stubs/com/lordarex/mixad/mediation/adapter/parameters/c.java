package com.lordarex.mixad.mediation.adapter.parameters;

import com.lordarex.mixad.impl.sdk.ads.AdSlot;

/** Stand-in for the mixad SDK's load parameters: the host's unit id and the slot. */
public class c {
  private final String unitId;
  private final AdSlot slot;

  public c(String unitId, AdSlot slot) {
    this.unitId = unitId;
    this.slot = slot;
  }

  public String e() {
    return unitId;
  }

  public AdSlot b() {
    return slot;
  }
}
