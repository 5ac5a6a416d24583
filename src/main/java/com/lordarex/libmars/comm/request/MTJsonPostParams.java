package com.lordarex.libmars.comm.request;

import com.lordarex.libcomm.http.requests.BaseUrlProvider;
import com.lordarex.libcomm.http.requests.HttpPostParams;
import com.lordarex.libcomm.utils.GsonUtils;

/** A POST whose body is its request object as JSON, sent to the analytics server. */
public class MTJsonPostParams extends HttpPostParams {
  private Object request;

  public MTJsonPostParams() {
    super(new BaseUrlProvider() {
      @Override
      public String getBaseUrl() {
        return "https://ugrowth.service.example/";
      }
    });
  }

  @Override
  public String getRequestMethod() {
    return "events";
  }

  public void setRequest(Object request) {
    this.request = request;
  }

  @Override
  public String getPostContent() {
    return GsonUtils.getGson().toJson(request);
  }
}
