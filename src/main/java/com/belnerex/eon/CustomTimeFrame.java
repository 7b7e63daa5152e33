package com.belnerex.eon;

import android.content.Context;

/**
 * The words for one time frame in Eon's three lengths, each a plurals resource so the word
 * matches the amount ("1 day", "2 days").
 */
public final class CustomTimeFrame {

    final int shortPlurals;
    final int mediumPlurals;
    final int longPlurals;

    CustomTimeFrame(int shortPlurals, int mediumPlurals, int longPlurals) {
        this.shortPlurals = shortPlurals;
        this.mediumPlurals = mediumPlurals;
        this.longPlurals = longPlurals;
    }

    public String getShortString(Context context, int amount) {
        return context.getResources().getQuantityString(shortPlurals, amount);
    }

    public String getMediumString(Context context, int amount) {
        return context.getResources().getQuantityString(mediumPlurals, amount);
    }

    public String getLongString(Context context, int amount) {
        return context.getResources().getQuantityString(longPlurals, amount);
    }
}
