/*
 * resolve rewrites an address when the server property is set. request sends a GET or a JSON POST
 * to the resolved address and returns the status and body, and readAll drains and closes a stream.
 * Every request in the app goes through request, so setting the property redirects them all.
 */
package com.lordarex.libcomm.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The app's one HTTP layer. The system property {@value #SERVER_PROPERTY} (for example
 * {@code http://127.0.0.1:8080}) points every address the code names at that server, the
 * original host kept as the first path segment; unset, the code's own addresses stand.
 */
public class HttpClient {
  public static final String SERVER_PROPERTY = "mibook.server";

  /** A reply: its HTTP status and body. */
  public static class Response {
    public final int status;
    public final String body;

    Response(int status, String body) {
      this.status = status;
      this.body = body;
    }
  }

  /** The address that a request to {@code url} really goes to. */
  public static String resolve(String url) {
    String server = System.getProperty(SERVER_PROPERTY);
    // Left unchanged when no server is set, when the url is null, or when it already points at the
    // server, so resolving twice is harmless.
    if (server == null || server.isEmpty() || url == null || url.startsWith(server)) {
      return url;
    }
    int scheme = url.indexOf("://");
    if (scheme < 0) {
      return url;
    }
    return server + "/" + url.substring(scheme + 3);
  }

  /** Sends a GET (body null) or a POST of {@code body}, and reads the reply. */
  public static Response request(String url, String body) throws IOException {
    HttpURLConnection conn = (HttpURLConnection) new URL(resolve(url)).openConnection();
    // Timeouts are in milliseconds: 10 s to connect and 15 s per read. A timeout reaches the
    // caller as an IOException.
    conn.setConnectTimeout(10000);
    conn.setReadTimeout(15000);
    // Any non-null body, even "", makes a POST; only null sends a GET.
    if (body != null) {
      conn.setRequestMethod("POST");
      conn.setDoOutput(true);
      conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
      try (OutputStream out = conn.getOutputStream()) {
        out.write(body.getBytes(StandardCharsets.UTF_8));
      }
    }
    int status = conn.getResponseCode();
    // Error replies are read from the error stream. When the server sent no body it is null, and
    // the body becomes "".
    InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
    return new Response(status, in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8));
  }

  public static byte[] readAll(InputStream in) throws IOException {
    try (InputStream input = in) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      // Reads until read no longer returns data. The try-with-resources closes the stream whatever
      // happens.
      for (int n; (n = input.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
      return out.toByteArray();
    }
  }
}
