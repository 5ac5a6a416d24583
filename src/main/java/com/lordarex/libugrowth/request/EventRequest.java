/*
 * Carries the events of one upload; setEvents keeps the caller's list itself, not a copy.
 */
package com.lordarex.libugrowth.request;

import com.lordarex.libugrowth.data.Event;

import java.util.List;

/** The body of an events upload. */
public class EventRequest {
  private List<Event> events;

  public void setEvents(List<Event> events) {
    this.events = events;
  }
}
