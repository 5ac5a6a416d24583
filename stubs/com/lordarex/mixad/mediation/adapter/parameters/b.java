package com.lordarex.mixad.mediation.adapter.parameters;

/** Stand-in for the mixad SDK's set-up parameters: the network's media id. */
public class b {
  private final String mediaId;

  public b(String mediaId) {
    this.mediaId = mediaId;
  }

  public String a() {
    return mediaId;
  }
}
