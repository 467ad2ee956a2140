/*
 * Type checks on a StatEvent5: isStatEvent tests for StatEvent, and isSpecialStatEvent tests for
 * any of five other event classes.
 */
package com.vk.stat.a;

public final class StatEvent4 {
    public static final boolean isStatEvent(StatEvent5 event) {
        return event instanceof StatEvent;
    }

    public static final boolean isSpecialStatEvent(StatEvent5 event) {
        return (event instanceof StatEvent7) || (event instanceof StatEvent6) || (event instanceof StatEvent2) || (event instanceof StatEvent1) || (event instanceof StatEvent3);
    }
}
