/*
 * Turns a colour string, given directly or read from a resource by id, into "#" plus everything
 * after its first three characters, so "#ff336699" gives "#336699".
 */
package com.belnerex.junkdrawer;

import android.content.Context;

public class ColourHelpers {
    private ColourHelpers() {
    }

    public static String getHexForColour(int colour, Context context) {
        String color = context.getResources().getString(colour);
        return getHexForColour(color);
    }

    public static String getHexForColour(String color) {
        return "#"+color.substring(3);
    }
}
