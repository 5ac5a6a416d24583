package com.lordarex.libmars.activity;

/** How a screen draws its bars. */
public enum ActivityStyle {
  NORMAL,
  /** The content goes under a see-through status bar. */
  TRANSPARENT_BAR
}
