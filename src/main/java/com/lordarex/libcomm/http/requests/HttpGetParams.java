/*
 * toHttpUrl joins the base address, the method path and the query. getQueryString collects the
 * query by reflection over the params class and its superclasses. Through HttpTask and HttpClient,
 * getPostContent decides between GET and POST.
 */
package com.lordarex.libcomm.http.requests;

import com.google.gson.annotations.SerializedName;
import com.lordarex.libcomm.http.HttpClient;
import com.lordarex.libcomm.http.requests.annotations.GetParam;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;

/**
 * A request's parameters: the base address from its {@link BaseUrlProvider}, the method path
 * from {@link #getRequestMethod()}, and every non-null {@link GetParam} field in the query.
 */
public abstract class HttpGetParams {
  private final BaseUrlProvider urlProvider;

  public HttpGetParams(BaseUrlProvider urlProvider) {
    this.urlProvider = urlProvider;
  }

  public abstract String getRequestMethod();

  public BaseUrlProvider getUrlProvider() {
    return urlProvider;
  }

  /** The request's address as the code names it; {@link HttpClient} points it at the stub server. */
  public String toHttpUrl(String encoding) {
    StringBuilder url = new StringBuilder(urlProvider.getBaseUrl()).append(getRequestMethod());
    String query = getQueryString(encoding);
    if (!query.isEmpty()) {
      // If the base or method already holds '?', the query joins with '&'. For example, base B,
      // method "mina/list" and versionCode 7 give B + "mina/list?versionCode=7".
      url.append(url.indexOf("?") < 0 ? '?' : '&').append(query);
    }
    return url.toString();
  }

  public String getQueryString(String encoding) {
    StringBuilder query = new StringBuilder();
    // Starts at the runtime class and climbs to just below Object, so fields of every params class
    // in the chain are sent, the subclass's first.
    for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        if (!field.isAnnotationPresent(GetParam.class)) {
          continue;
        }
        try {
          // Lets private fields be read.
          field.setAccessible(true);
          Object value = field.get(this);
          // Null values are skipped, so reference fields left unset stay out of the query, while
          // primitive fields are always sent.
          if (value == null) {
            continue;
          }
          SerializedName name = field.getAnnotation(SerializedName.class);
          if (query.length() > 0) {
            query.append('&');
          }
          // The name comes from @SerializedName when present. The value is String.valueOf of the
          // field, URL-encoded; "UTF8" is mapped to the charset name "UTF-8", and any other
          // encoding is passed through.
          query.append(name == null ? field.getName() : name.value()).append('=')
              .append(URLEncoder.encode(String.valueOf(value), "UTF8".equals(encoding) ? "UTF-8" : encoding));
        } catch (IllegalAccessException | UnsupportedEncodingException e) {
          // An unknown encoding or an unreadable field is thrown as an unchecked exception.
          throw new IllegalStateException(e);
        }
      }
    }
    return query.toString();
  }

  /** The body of the request; null sends a GET. */
  public String getPostContent() {
    return null;
  }
}
