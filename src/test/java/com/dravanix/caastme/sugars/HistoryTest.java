/*
 * Robolectric checks of History storage. The store keeps at most twenty rows and drops the oldest
 * first. A url that is stored again adds no row and moves to the top of the list.
 */
package com.dravanix.caastme.sugars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Returns the current time moved back by the given number of minutes, so larger values give
     * older times.
     */
    private static Calendar minutesAgo(int minutes) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, -minutes);
        return time;
    }

    @Test
    public void keepsTwentyDroppingTheOldestFirst() {
        for (int i = 0; i < 21; i++) {
            // Row i is dated 100 - i minutes back, so page0, at 100 minutes, is the oldest and
            // page20, at 80, is the newest. The 21st insert pushes page0 out.
            History.addNew("Page " + i, "http://page" + i + ".example", null, null, minutesAgo(100 - i), "link");
        }
        List<History> all = History.getAll();
        assertEquals(20, all.size());
        assertNull(History.getByUrl("http://page0.example"));
        assertEquals("http://page20.example", all.get(0).url);
        assertEquals("http://page1.example", all.get(19).url);
    }

    @Test
    public void aUrlSentAgainAddsNoRowAndMovesToTheTop() {
        History.addNew("First", "http://first.example", null, null, minutesAgo(10), "link");
        History.addNew("Second", "http://second.example", null, null, minutesAgo(5), "link");
        // Sending a url that is already stored returns null instead of a new row. The row still
        // ends up first, ahead of Second at 5 minutes back.
        assertNull(History.addNew("First", "http://first.example", null, null, minutesAgo(0), "link"));

        List<History> all = History.getAll();
        assertEquals(2, all.size());
        assertEquals("http://first.example", all.get(0).url);
    }
}
