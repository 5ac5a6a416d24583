package com.lordarex.libcomm.result;

/** What a failed request reports: the server's error code and message, or the layer's own. */
public class ErrorResult {
  /** The request never got a readable answer (network down, bad address). */
  public static final int NETWORK_ERROR = -1;
  /** The answer could not be read as the data the task asked for. */
  public static final int PARSE_ERROR = -2;

  private final int errorCode;
  private final String errorMsg;

  public ErrorResult(int errorCode, String errorMsg) {
    this.errorCode = errorCode;
    this.errorMsg = errorMsg;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public String getErrorMsg() {
    return errorMsg;
  }

  @Override
  public String toString() {
    return errorMsg + " (" + errorCode + ")";
  }
}
