package com.belnerex.eon;

import java.util.LinkedHashMap;

/**
 * Splits a span of time into whole amounts of the time frames Eon writes out.
 */
public final class TimeBuilder {

    /**
     * The units a relative time can be written in, from the smallest to the largest. Months and
     * years are plain approximations of 30 and 365 days.
     */
    public enum TimeFrames {
        MILLISECOND(1L),
        SECOND(1000L),
        MINUTE(60L * 1000L),
        HOUR(60L * 60L * 1000L),
        DAY(24L * 60L * 60L * 1000L),
        WEEK(7L * 24L * 60L * 60L * 1000L),
        MONTH(30L * 24L * 60L * 60L * 1000L),
        YEAR(365L * 24L * 60L * 60L * 1000L);

        final long millis;

        TimeFrames(long millis) {
            this.millis = millis;
        }
    }

    private TimeBuilder() {
    }

    /**
     * Returns the amount of every frame from largest down to smallest (both included), in that
     * order. Each frame takes what the larger ones left over, and whatever is left below the
     * smallest frame is dropped, so 2 days, 3 hours and 59 minutes split from DAY down to HOUR
     * gives 2 days and 3 hours.
     */
    static LinkedHashMap<TimeFrames, Integer> split(long millis, TimeFrames smallest, TimeFrames largest) {
        LinkedHashMap<TimeFrames, Integer> amounts = new LinkedHashMap<>();
        TimeFrames[] timeFrames = TimeFrames.values();
        for (int i = largest.ordinal(); i >= smallest.ordinal(); i--) {
            amounts.put(timeFrames[i], (int) (millis / timeFrames[i].millis));
            millis = millis % timeFrames[i].millis;
        }
        return amounts;
    }
}
