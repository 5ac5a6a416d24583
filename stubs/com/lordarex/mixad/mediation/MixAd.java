package com.lordarex.mixad.mediation;

import com.lordarex.mixad.impl.sdk.ads.AdSlot;

import java.util.ArrayList;

/** Stand-in for the mixad SDK's loaded ad: format, slot, price, the network's ad and its listener. */
public class MixAd {
  private final AdSlot slot;
  private final com.lordarex.mixad.mediation.a<?> wrapper;
  private final Object listener;
  private int ecpm;
  private int secondPrice;
  private a info;

  public MixAd(AdSlot slot, com.lordarex.mixad.mediation.a<?> wrapper, Object listener) {
    this.slot = slot;
    this.wrapper = wrapper;
    this.listener = listener;
    this.ecpm = slot.getPrice();
  }

  /** The format ({@code MixAdFormat.type}). */
  public int getType() {
    return slot.getType();
  }

  public String getNetwork() {
    return slot.getNetwork();
  }

  /** The ecpm. */
  public int C() {
    return ecpm;
  }

  /** The price set by the bid. */
  public void v0(int price) {
    ecpm = price;
  }

  /** Whether the ad bid. */
  public boolean X() {
    return slot.isBidding();
  }

  /** The network's ad object (for the bid notices). */
  public Object N() {
    return wrapper.getOriginAd();
  }

  /** The network's ad object. */
  public Object J0() {
    return wrapper.getOriginAd();
  }

  /** The network listener that loaded the ad. */
  public Object s() {
    return listener;
  }

  public void n0(a info) {
    this.info = info;
  }

  public a getInfo() {
    return info;
  }

  public int getSecondPrice() {
    return secondPrice;
  }

  public void setSecondPrice(int secondPrice) {
    this.secondPrice = secondPrice;
  }

  public void destroy() {
    wrapper.destroy();
  }

  /** The texts and pictures of a native ad. */
  public static class a {
    private String title;
    private String desc;
    private String iconUrl;
    private String imageUrl;
    private ArrayList<String> imageUrls = new ArrayList<>();
    private com.lordarex.mixad.mediation.b app;
    private int width;
    private int height;

    public void B(String title) {
      this.title = title;
    }

    public void u(String desc) {
      this.desc = desc;
    }

    public void v(String iconUrl) {
      this.iconUrl = iconUrl;
    }

    public void z(String imageUrl) {
      this.imageUrl = imageUrl;
    }

    public void A(ArrayList<String> imageUrls) {
      this.imageUrls = imageUrls;
    }

    public void t(com.lordarex.mixad.mediation.b app) {
      this.app = app;
    }

    public void y(int width) {
      this.width = width;
    }

    public void x(int height) {
      this.height = height;
    }

    public String getTitle() {
      return title;
    }

    public String getDesc() {
      return desc;
    }

    /** The picture: the one source or the first of the list. */
    public String getImageUrl() {
      return imageUrl != null ? imageUrl : imageUrls.isEmpty() ? null : imageUrls.get(0);
    }

    public com.lordarex.mixad.mediation.b getApp() {
      return app;
    }
  }
}
