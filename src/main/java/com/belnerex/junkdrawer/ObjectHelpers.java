package com.belnerex.junkdrawer;

public class ObjectHelpers {
    private ObjectHelpers() { }

    /**
     * Two nulls are equal, a null and a non-null are not, and otherwise first.equals(second)
     * decides.
     */
    public static boolean nullSafeEquals(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
