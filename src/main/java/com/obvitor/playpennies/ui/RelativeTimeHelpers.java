/*
 * Formats a Date as relative text for display, preceded by a clock icon placeholder; the class has
 * only static members and cannot be instantiated.
 */
package com.obvitor.playpennies.ui;

import android.content.Context;

import com.belnerex.eon.Eon;
import com.belnerex.eon.TimeBuilder;
import com.obvitor.playpennies.ui.font.PennyMooseIcons;

import java.util.Date;

public class RelativeTimeHelpers {

    private RelativeTimeHelpers() {
    }

    private static final int MAX_RELATIVE_TIME_UNITS = 2;

    /**
     * Formats a date relative to now, using at most MAX_RELATIVE_TIME_UNITS units (seconds up to years),
     * prefixed with a clock icon.
     *
     * @param context The context used for formatting.
     * @param time The date to format.
     * @return a formatted relative date string, or an empty string if the date is null.
     */
    public static String getRelativeTimeFormatted(Context context, Date time) {
        // The clock key is wrapped in braces and separated from the Eon text by one space; a null
        // time skips the Eon call entirely.
        return (time != null)
            ? "{" + PennyMooseIcons.clock.key() + "} " + Eon
            .getRelativeDate(time, Eon.Length.LONG, MAX_RELATIVE_TIME_UNITS, false, true, Long.MAX_VALUE,
                ", ", ", ", TimeBuilder.TimeFrames.SECOND, TimeBuilder.TimeFrames.YEAR, context)
            : "";
    }
}
