/*
 * Checks that StatEvent4's two predicates split events between them. A plain StatEvent passes
 * isStatEvent only, and each of the five StatEvent5 subtypes listed passes isSpecialStatEvent
 * only.
 */
package com.vk.stat.a;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StatEvent4Test {
    @Test
    public void plainAndSpecialEventsAreTold() {
        assertTrue(StatEvent4.isStatEvent(new StatEvent()));
        assertFalse(StatEvent4.isSpecialStatEvent(new StatEvent()));
        for (StatEvent5 e : new StatEvent5[] {new StatEvent1(), new StatEvent2(), new StatEvent3(), new StatEvent6(), new StatEvent7()}) {
            assertTrue(StatEvent4.isSpecialStatEvent(e));
            assertFalse(StatEvent4.isStatEvent(e));
        }
    }
}
