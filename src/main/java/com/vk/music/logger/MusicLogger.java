/*
 * Sends music player debug, warning and error messages to the shared log under the music tag.
 */
package com.vk.music.logger;

import com.vk.log.L;

/** The music player's log. */
public final class MusicLogger {
    public static void debug() {
        L.d("music");
    }

    public static void debug(String msg) {
        L.d("music", msg);
    }

    public static void warn(String msg) {
        L.w("music", msg);
    }

    public static void error(Throwable t) {
        L.e("music", t);
    }
}
