/*
 * executeParallel builds the address and body on the caller's thread, runs fetch on a shared
 * cached pool and posts deliver to the main looper. executeBlocking does the same work on the
 * calling thread. fetch turns the reply into either the parsed data or an ErrorResult. deliver
 * switches loading off and then routes the result by its type. Subclasses implement the two
 * callbacks and may override showLoading or parseData.
 */
package com.lordarex.libcomm.http.task;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lordarex.libcomm.http.HttpClient;
import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One request of the app: its params, sent off the main thread, and the answer
 * {@code {"code":0,"msg":"","data":...}} read back on the main thread as {@code D}:
 * {@link #onDataReceived} with the data, or {@link #onResultError} with a non-zero code, an
 * HTTP error or an answer that can't be read.
 */
public abstract class HttpTask<P extends HttpGetParams, D> {
  private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  private final P params;
  private final Type dataType;

  protected HttpTask(Class<P> paramsClass, Type dataType) {
    try {
      // The params class needs an accessible no-argument constructor; otherwise construction fails
      // with IllegalStateException.
      this.params = paramsClass.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    this.dataType = dataType;
  }

  protected HttpTask(P params, Type dataType) {
    this.params = params;
    this.dataType = dataType;
  }

  public P getParams() {
    return params;
  }

  public abstract void onDataReceived(D data);

  public abstract void onResultError(ErrorResult errorResult);

  protected void showLoading(boolean show) {
  }

  /** Runs the request on the shared pool. */
  public void executeParallel() {
    showLoading(true);
    // The address and body are captured now, so changing params after this call affects only later
    // executions.
    final String url = params.toHttpUrl("UTF8");
    final String body = params.getPostContent();
    EXECUTOR.execute(() -> {
      Object result = fetch(url, body);
      MAIN.post(() -> deliver(result));
    });
  }

  /** Runs the request on this thread and delivers on it (for callers already off the main thread). */
  public void executeBlocking() {
    deliver(fetch(params.toHttpUrl("UTF8"), params.getPostContent()));
  }

  @SuppressWarnings("unchecked")
  private void deliver(Object result) {
    showLoading(false);
    if (result instanceof ErrorResult) {
      onResultError((ErrorResult) result);
    } else {
      onDataReceived((D) result);
    }
  }

  private Object fetch(String url, String body) {
    HttpClient.Response response;
    try {
      response = HttpClient.request(url, body);
    } catch (Exception e) {
      // Connection and I/O failures become a network-error result carrying the exception's
      // message. No HTTP status is known at that point.
      return new ErrorResult(ErrorResult.NETWORK_ERROR, "网络错误：" + e.getMessage());
    }
    try {
      JsonObject json = JsonParser.parseString(response.body).getAsJsonObject();
      // A missing code falls back to the HTTP status, so a 200 reply without "code" counts as
      // error 200.
      int code = json.has("code") ? json.get("code").getAsInt() : response.status;
      if (code != 0 || response.status >= 400) {
        String msg = json.has("msg") ? json.get("msg").getAsString() : "服务器错误";
        // For example, HTTP 500 with {"code":0,"msg":"m"} gives error 500 "m", and HTTP 200 with
        // code 3 gives error 3. A missing msg uses a fixed server-error text.
        return new ErrorResult(code != 0 ? code : response.status, msg);
      }
      // A missing data field passes null, which Gson turns into null data for onDataReceived.
      return parseData(json.get("data"));
    } catch (RuntimeException e) {
      // Any parse failure lands here, such as a body that is not a JSON object, a non-numeric
      // code, or data that does not fit the type. An HTTP error status is reported as that status;
      // otherwise the result is a parse error.
      if (response.status >= 400) {
        return new ErrorResult(response.status, "服务器错误 " + response.status);
      }
      return new ErrorResult(ErrorResult.PARSE_ERROR, "数据解析失败");
    }
  }

  /** The answer's data as {@code D}; subclasses with another answer form override it. */
  protected Object parseData(JsonElement data) {
    return GsonUtils.getGson().fromJson(data, dataType);
  }
}
