package com.belnerex.eon;

import android.content.Context;

import com.obvitor.playpennies.ui.RelativeTimeHelpers;
import com.obvitor.playpennies.ui.font.PennyMooseIcons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RelativeTimeTest {

    static final long SECOND = 1000L;
    static final long MINUTE = 60 * SECOND;
    static final long HOUR = 60 * MINUTE;
    static final long DAY = 24 * HOUR;

    final Context context = RuntimeEnvironment.getApplication();
    final String clock = "{" + PennyMooseIcons.clock.key() + "} ";

    /**
     * Each offset leaves some hundreds of milliseconds of slack, so the few milliseconds the call
     * takes never change the text.
     */
    String relativeTime(long millisFromNow) {
        return RelativeTimeHelpers.getRelativeTimeFormatted(context, new Date(System.currentTimeMillis() + millisFromNow));
    }

    /**
     * A cell's time reads with the clock icon, the two largest units and "ago".
     */
    @Test
    public void cellTimeShowsTwoUnitsAgo() {
        assertEquals(clock + "5 minutes, 3 seconds ago", relativeTime(-(5 * MINUTE + 3 * SECOND + 400)));
    }

    /**
     * The two-unit cut drops the smaller units, future dates read "from now", one reads singular,
     * a zero unit inside the two is left out, and less than a second reads as 0 seconds.
     */
    @Test
    public void unitsAreChosenAndCut() {
        assertEquals(clock + "2 days, 3 hours ago", relativeTime(-(2 * DAY + 3 * HOUR + 59 * MINUTE)));
        assertEquals(clock + "1 day, 1 hour from now", relativeTime(DAY + HOUR + 30 * SECOND));
        assertEquals(clock + "2 weeks, 1 day ago", relativeTime(-(15 * DAY + 500)));
        assertEquals(clock + "3 years, 2 months ago", relativeTime(-(3 * 365 * DAY + 64 * DAY)));
        assertEquals(clock + "1 year ago", relativeTime(-(365 * DAY + 5 * DAY)));
        assertEquals(clock + "0 seconds ago", relativeTime(-400));
    }
}
