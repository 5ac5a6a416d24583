/*
 * Holds pending analytics events and converts them to and from JSON with the shared Gson; fromJson
 * reads back what toJsonString writes.
 */
package com.lordarex.libugrowth.data;

import com.google.gson.JsonParseException;
import com.lordarex.libcomm.utils.GsonUtils;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** Analytics events waiting to be sent, kept as JSON. */
public class EventList {
  private List<Event> events = new ArrayList<>();

  /** The list in {@code json}; null for no text. */
  public static EventList fromJson(String json) throws JSONException {
    if (json == null || json.isEmpty()) {
      return null;
    }
    try {
      return GsonUtils.getGson().fromJson(json, EventList.class);
    } catch (JsonParseException e) {
      // Gson's parse error is rethrown as the org.json JSONException, keeping only its message.
      throw new JSONException(e.getMessage());
    }
  }

  public List<Event> getEvents() {
    // Gson can set the field to null when the JSON gives null, so the list is recreated on demand.
    if (events == null) {
      events = new ArrayList<>();
    }
    return events;
  }

  public String toJsonString() {
    return GsonUtils.getGson().toJson(this);
  }
}
