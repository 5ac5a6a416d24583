package com.lordarex.mibook.core.base.activity;

import com.lordarex.libmars.activity.MarsActivity;

/**
 * The base of the app's screens.
 */
public class MiActivityBase extends MarsActivity {
}
