/*
 * One mini-program entry as Gson reads it, exposed only through getters. Numeric fields missing
 * from the JSON stay 0, so a task without a status reads as status 0.
 */
package com.lordarex.appwall.response;

/**
 * One WeChat mini-program task: what to open in WeChat, its status (0 share, 2 normal, other
 * check-in) and its reward.
 */
public class MiDongMina {
  private int id;
  private String name;
  private String description;
  private String logo;
  private int status;
  private int price;
  private String exdw;
  private String appId;
  private String miniProgramId;
  private String jumpurl;

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public String getLogo() {
    return logo;
  }

  public int getStatus() {
    return status;
  }

  public int getPrice() {
    return price;
  }

  public String getExdw() {
    return exdw;
  }

  public String getAppId() {
    return appId;
  }

  public String getMiniProgramId() {
    return miniProgramId;
  }

  public String getJumpurl() {
    return jumpurl;
  }
}
