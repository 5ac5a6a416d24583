package com.lordarex.libmars.activity;

/** How a screen's bar sits: over the content (transparent) or above it. */
public enum ActivityStyle {
  DEFAULT,
  TRANSPARENT_BAR
}
