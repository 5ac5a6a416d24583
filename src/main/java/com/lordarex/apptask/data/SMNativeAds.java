/*
 * One ad as Gson reads it from the SNMI answer. AdsReporter calls every imp address on exposure
 * and every clk address on click.
 */
package com.lordarex.apptask.data;

import java.util.List;

/** One SNMI native ad: its image, its click-through and its report addresses. */
public class SMNativeAds {
  private String src;
  private String link;
  private List<String> imp;
  private List<String> clk;

  public String getSrc() {
    return src;
  }

  public String getLink() {
    return link;
  }

  public List<String> getImp() {
    return imp;
  }

  public List<String> getClk() {
    return clk;
  }
}
