package com.belnerex.junkdrawer;

public class StringHelpers {
    private StringHelpers() { }

    /**
     * True for null and for "", but not for whitespace such as " ".
     */
    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }

    public static boolean isNotEmpty(String string) {
        return !isEmpty(string);
    }
}
