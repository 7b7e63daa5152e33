package com.belnerex.eon;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Writes a date as a time relative to now, such as "2 days, 3 hours ago" or "5 minutes from now".
 */
public final class Eon {

    /**
     * How long the unit words are: SHORT ("3 h"), MEDIUM ("3 hrs") or LONG ("3 hours").
     */
    public enum Length {
        SHORT,
        MEDIUM,
        LONG
    }

    /**
     * The English words from Eon's own plurals, one CustomTimeFrame per TimeBuilder.TimeFrames.
     */
    static final CustomTimeFrames DEFAULT_TIME_FRAMES = new CustomTimeFrames(
            new CustomTimeFrame(R.plurals.eon_milliseconds_short, R.plurals.eon_milliseconds_med, R.plurals.eon_milliseconds),
            new CustomTimeFrame(R.plurals.eon_seconds_short, R.plurals.eon_seconds_med, R.plurals.eon_seconds),
            new CustomTimeFrame(R.plurals.eon_minutes_short, R.plurals.eon_minutes_med, R.plurals.eon_minutes),
            new CustomTimeFrame(R.plurals.eon_hours_short, R.plurals.eon_hours_med, R.plurals.eon_hours),
            new CustomTimeFrame(R.plurals.eon_days_short, R.plurals.eon_days_med, R.plurals.eon_days),
            new CustomTimeFrame(R.plurals.eon_weeks_short, R.plurals.eon_weeks_med, R.plurals.eon_weeks),
            new CustomTimeFrame(R.plurals.eon_months_short, R.plurals.eon_months_med, R.plurals.eon_months),
            new CustomTimeFrame(R.plurals.eon_years_short, R.plurals.eon_years_med, R.plurals.eon_years));

    private Eon() {
    }

    /**
     * Writes the time between now and date in units from smallestTimeFrame up to largestTimeFrame.
     * The largest unit with a non-zero amount comes first and is followed by the next smaller ones,
     * maxUnits units in all, so 2 days, 3 hours and 4 minutes with maxUnits 2 reads "2 days, 3
     * hours"; anything smaller is cut off, not rounded. A span shorter than the smallest unit reads
     * as 0 of it.
     *
     * @param showZeroUnits       Whether a unit within maxUnits whose amount is 0 is written
     *                            ("1 year, 0 months") or left out ("1 year").
     * @param showPhrase          Whether the units are wrapped in eon_phrase_ago for a date before
     *                            now or eon_phrase_from_now for one after it.
     * @param maxDifferenceMillis The largest span written relatively; a date further from now than
     *                            this gives null, so the caller can show it another way.
     * @param separator           Goes between the units, except the last two.
     * @param lastSeparator       Goes between the last two units.
     */
    public static String getRelativeDate(Date date, Length length, int maxUnits, boolean showZeroUnits,
                                         boolean showPhrase, long maxDifferenceMillis, String separator,
                                         String lastSeparator, TimeBuilder.TimeFrames smallestTimeFrame,
                                         TimeBuilder.TimeFrames largestTimeFrame, Context context) {
        long difference = System.currentTimeMillis() - date.getTime();
        // Now itself counts as the past, so it reads "0 seconds ago".
        boolean inThePast = difference >= 0;
        difference = Math.abs(difference);
        if (difference > maxDifferenceMillis) {
            return null;
        }

        List<String> units = new ArrayList<>();
        int unitsCounted = 0;
        for (Map.Entry<TimeBuilder.TimeFrames, Integer> entry
                : TimeBuilder.split(difference, smallestTimeFrame, largestTimeFrame).entrySet()) {
            // Counting starts at the largest unit with something in it.
            if (unitsCounted == 0 && entry.getValue() == 0) {
                continue;
            }
            if (unitsCounted == maxUnits) {
                break;
            }
            unitsCounted++;
            if (entry.getValue() != 0 || showZeroUnits) {
                units.add(entry.getValue() + " "
                        + DEFAULT_TIME_FRAMES.getTimeUnit(context, entry.getValue(), entry.getKey(), length));
            }
        }
        if (units.isEmpty()) {
            units.add("0 " + DEFAULT_TIME_FRAMES.getTimeUnit(context, 0, smallestTimeFrame, length));
        }

        StringBuilder text = new StringBuilder(units.get(0));
        for (int i = 1; i < units.size(); i++) {
            text.append(i == units.size() - 1 ? lastSeparator : separator).append(units.get(i));
        }

        if (!showPhrase) {
            return text.toString();
        }
        return context.getString(inThePast ? R.string.eon_phrase_ago : R.string.eon_phrase_from_now, text.toString());
    }
}
