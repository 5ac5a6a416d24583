/*
 * Callback for one request: loading switched on and off, a pre-check that can claim the data, and
 * either the data or an ErrorResult.
 */
package network.http.core.callback;

import com.lordarex.libcomm.result.ErrorResult;

/** A request's answer, for callers that hand the request to a helper. */
public interface ResponseCallback<T> {
  void onDataReceived(T data);

  void onResultError(ErrorResult error);

  /** Called first; true when the caller handled the data itself. */
  boolean onPreDataRecieved(T data);

  void onLoading(boolean isLoading);
}
