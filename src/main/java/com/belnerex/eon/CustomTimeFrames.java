/*
 * Turns an amount, a time frame and a length into a unit label by choosing one of eight stored
 * CustomTimeFrame objects and then calling its short, medium or long string getter. The public
 * getTimeUnit picks the frame, and the private overload picks the length and passes the amount
 * through.
 */
package com.belnerex.eon;

import android.content.Context;

public final class CustomTimeFrames {

    final CustomTimeFrame millis;
    final CustomTimeFrame seconds;
    final CustomTimeFrame minutes;
    final CustomTimeFrame hours;
    final CustomTimeFrame days;
    final CustomTimeFrame weeks;
    final CustomTimeFrame months;
    final CustomTimeFrame years;

    /**
     * Each argument is stored as given, so a null frame fails only when its unit is asked for.
     */
    protected CustomTimeFrames(CustomTimeFrame millis, CustomTimeFrame seconds, CustomTimeFrame minutes, CustomTimeFrame hours, CustomTimeFrame days, CustomTimeFrame weeks, CustomTimeFrame months, CustomTimeFrame years) {
        this.millis = millis;
        this.seconds = seconds;
        this.minutes = minutes;
        this.hours = hours;
        this.days = days;
        this.weeks = weeks;
        this.months = months;
        this.years = years;
    }

    /**
     * For example, a call with HOUR and LONG ends in hours.getLongString(context, amount).
     */
    public String getTimeUnit(Context context, int amount, TimeBuilder.TimeFrames timeFrame, Eon.Length length) {
        switch (timeFrame) {
            case MILLISECOND:
                return getTimeUnit(context, amount, millis, length);
            case SECOND:
                return getTimeUnit(context, amount, seconds, length);
            case MINUTE:
                return getTimeUnit(context, amount, minutes, length);
            case HOUR:
                return getTimeUnit(context, amount, hours, length);
            case DAY:
                return getTimeUnit(context, amount, days, length);
            case WEEK:
                return getTimeUnit(context, amount, weeks, length);
            case MONTH:
                return getTimeUnit(context, amount, months, length);
            case YEAR:
                return getTimeUnit(context, amount, years, length);
        }

        // This is reached only for a constant with no case above; a null timeFrame throws in the
        // switch instead.
        return null;
    }

    private String getTimeUnit(Context context, int amount, CustomTimeFrame timeFrame, Eon.Length length) {
        switch (length) {
            case SHORT:
                return timeFrame.getShortString(context, amount);
            case MEDIUM:
                return timeFrame.getMediumString(context, amount);
            case LONG:
                return timeFrame.getLongString(context, amount);
        }

        // This is reached only for a Length constant other than SHORT, MEDIUM or LONG.
        return null;
    }

}
