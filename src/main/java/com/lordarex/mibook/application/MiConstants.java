package com.lordarex.mibook.application;

/** The app's constants (lists). */
public class MiConstants {
  /** Books in one page of a list. */
  public static final int PAGE_SIZE = 10;
}
