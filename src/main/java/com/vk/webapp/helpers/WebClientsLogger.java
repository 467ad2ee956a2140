/*
 * Switchable logging: debug, info and error pass their arguments to L only while the static
 * enabled flag is true.
 */
package com.vk.webapp.helpers;

import com.vk.log.L;

import java.util.Arrays;

public final class WebClientsLogger {
    public static final WebClientsLogger instance = new WebClientsLogger();
    /**
     * Static and false by default, so nothing is logged until setEnabled(true) is called on
     * instance.
     */
    private static boolean enabled;

    private WebClientsLogger() {
    }

    public static final void debug(Object... e) {
        if (enabled) {
            L.debug(Arrays.copyOf(e, e.length));
        }
    }

    public static final void info(Object... e) {
        if (enabled) {
            L.info(Arrays.copyOf(e, e.length));
        }
    }

    public static final void error(Object... e) {
        if (enabled) {
            L.error(Arrays.copyOf(e, e.length));
        }
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }
}
