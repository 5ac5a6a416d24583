package com.ptg.adsdk.lib.model;

/** Stand-in for the Ptg ad SDK's ad request: the Ptg slot id and the native options. */
public class AdSlot {
  private String ptgSlotId;
  private boolean selfRender;
  private boolean supportShake;

  public String getPtgSlotId() {
    return ptgSlotId;
  }

  public boolean isSelfRender() {
    return selfRender;
  }

  /** Builds a request. */
  public static class Builder {
    private final AdSlot slot = new AdSlot();

    public Builder setPtgSlotId(String ptgSlotId) {
      slot.ptgSlotId = ptgSlotId;
      return this;
    }

    public Builder setSelfRender(boolean selfRender) {
      slot.selfRender = selfRender;
      return this;
    }

    public Builder setSupportShake(boolean supportShake) {
      slot.supportShake = supportShake;
      return this;
    }

    public AdSlot build() {
      return slot;
    }
  }
}
