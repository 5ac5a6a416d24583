/*
 * Analytics event with a type id, an item id and an int value; the setters return the event so
 * calls can chain.
 */
package com.lordarex.libugrowth.data;

/** One analytics event: its type, the item it concerns and a value (a count or seconds). */
public class Event {
  private String typeId;
  private String itemId;
  /**
   * 0 until set.
   */
  private int value;

  public String getTypeId() {
    return typeId;
  }

  public Event setTypeId(String typeId) {
    this.typeId = typeId;
    return this;
  }

  public String getItemId() {
    return itemId;
  }

  public Event setItemId(String itemId) {
    this.itemId = itemId;
    return this;
  }

  public int getValue() {
    return value;
  }

  public Event setValue(int value) {
    this.value = value;
    return this;
  }
}
