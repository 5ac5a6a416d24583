/*
 * One callback with four ints, l, t, oldl and oldt, that views can report their scrolling through.
 */
package com.lordarex.libmars.widget;

/** Told when a view scrolls. */
public interface OnScrollChangedListener {
  void onScrollChanged(int l, int t, int oldl, int oldt);
}
