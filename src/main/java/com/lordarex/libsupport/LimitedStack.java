/*
 * Keeps the newest items in a linked list whose last element is the top. Each addition trims from
 * the front until the size fits the limit.
 */
package com.lordarex.libsupport;

import java.util.LinkedList;

/** A stack holding at most {@code limit} items; the oldest fall off the bottom. */
public class LimitedStack<T> {
  private final int limit;
  private final LinkedList<T> items = new LinkedList<>();

  public LimitedStack(int limit) {
    this.limit = limit;
  }

  /** Adds {@code list} in order, the last one ending on top. */
  public void addItems(LinkedList<T> list) {
    if (list != null) {
      for (T item : list) {
        addItem(item);
      }
    }
  }

  public void addItem(T item) {
    items.addLast(item);
    // With limit 3, pushing a, b, c and d leaves b, c, d; a limit of 0 or less keeps nothing.
    while (items.size() > limit) {
      items.removeFirst();
    }
  }

  public T peek() {
    // Null when the stack is empty.
    return items.peekLast();
  }

  public int size() {
    return items.size();
  }

  public void clear() {
    items.clear();
  }

  public LinkedList<T> getItems() {
    // The stack's own list, bottom first.
    return items;
  }
}
