package com.lordarex.mibook.core.base.activity;

import com.lordarex.libmars.activity.MarsActivity;

/**
 * The base of the app's screens.
 */
public class MiActivityBase extends MarsActivity {
  // issue 3

  // issue 4

  // issue 5

  // issue 6

  // issue 7

  // issue 8

  // issue 9

  // issue 10

  // issue 11

  // issue 12

  // issue 13

  // issue 14
}
