package com.sn.catpie.common;

import androidx.annotation.Keep;

import h3.Logger;

/**
 * Kept from shrinking and renaming so the class survives minified builds.
 */
@Keep
public class PluginLogger {

    /** Returns the shared logger instance for plugins. */
    @Keep
    public static Logger get() {
        return Logger.Holder.INSTANCE;
    }
}
