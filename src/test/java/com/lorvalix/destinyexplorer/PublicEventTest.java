/*
 * Checks PublicEvent's window arithmetic and ordering with the minute pinned by Device.setMinute,
 * using events that differ only in their start and end minutes.
 */
package com.lorvalix.destinyexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Comparator;

@RunWith(RobolectricTestRunner.class)
public class PublicEventTest {

    @After
    public void restoreClock() {
        Device.restoreClock();
    }

    private static PublicEvent event(int start, int end) {
        return new PublicEvent(start, end, PublicEvent.Location.EARTH_MOTHYARDS, "Defend the Warsat");
    }

    @Test
    public void windowOpensAtItsStartAndClosesAtItsEnd() throws Exception {
        Device.setMinute(12);
        // The start is inclusive and the end exclusive: at minute 12, the event from 12 to 13 is
        // open and the one from 11 to 12 is not.
        assertTrue(event(12, 13).getEventWindowIsOpen());
        assertFalse(event(11, 12).getEventWindowIsOpen());

        Device.setMinute(59);
        assertTrue(event(55, 60).getEventWindowIsOpen());
        // At minute 59, 55 to 60 closes in 1 minute, and 5 to 10 opens in 60 - 59 + 5 = 6,
        // wrapping into the next hour.
        assertEquals(1, event(55, 60).getTimeUntilEventWindowCloses());
        assertEquals(6, event(5, 10).getTimeUntilEventWindowOpens());
    }

    @Test
    public void comparatorPutsOpenEventsFirstBySoonerCloseThenClosedOnesBySoonerOpen() throws Exception {
        Device.setMinute(12);
        PublicEvent closesIn3 = event(10, 15);
        PublicEvent closesIn8 = event(5, 20);
        PublicEvent opensIn8 = event(20, 25);
        PublicEvent opensIn18 = event(30, 35);
        Comparator<PublicEvent> comparator = PublicEvent.PUBLIC_EVENT_COMPARATOR;

        assertTrue(comparator.compare(closesIn3, closesIn8) < 0);
        assertTrue(comparator.compare(closesIn8, closesIn3) > 0);
        // Both are 8 minutes away, yet the open one comes first, so openness decides before time;
        // each pair is checked both ways.
        assertTrue(comparator.compare(closesIn8, opensIn8) < 0);
        assertTrue(comparator.compare(opensIn8, closesIn8) > 0);
        assertTrue(comparator.compare(opensIn8, opensIn18) < 0);
        assertTrue(comparator.compare(opensIn18, opensIn8) > 0);
    }
}
