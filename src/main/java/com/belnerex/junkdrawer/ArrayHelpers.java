package com.belnerex.junkdrawer;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Static helpers for reading elements of arrays, lists and string-array resources and for finding
 * their positions.
 */
public class ArrayHelpers {
    private ArrayHelpers() { }

    /**
     * The array argument is a string-array resource id, and index must lie within that array or an
     * exception is thrown.
     */
    public static String getElementAtIndexOfArray(int index, int array, Context context) {
        return ArrayHelpers.getElementAtIndexOfArray(index, context.getResources().getStringArray(array));
    }

    public static <T> T getElementAtIndexOfArray(int index, T[] array) {
        // Return the variable of the given type at that index.
        return array[index];
    }

    public static <T> T getElementAtIndexOfArray(int index, ArrayList<T> array) {
        // Return the variable of the given type at that index.
        return array.get(index);
    }

    public static int getIndexOfSearchInArray(String search, int array, Context context) {
        return ArrayHelpers.getIndexOfSearchInArray(search, context.getResources().getStringArray(array));
    }

    /**
     * Returns -1 when search is absent, and the first match when it appears more than once, since
     * List.indexOf compares with equals.
     */
    public static <T> int getIndexOfSearchInArray(T search, T[] array) {
        // Find index of search.
        return Arrays.asList(array).indexOf(search);
    }

    /**
     * The elements are copied to an Object array so the array overload can run, and the result
     * keeps the collection's iteration order.
     */
    public static <T> int getIndexOfSearchInArray(T search, Collection array) {
        // Convert the collection to an array.
        Object[] newArray = array.toArray();

        // Find index of search.
        return getIndexOfSearchInArray(search, newArray);
    }

    // Collects the values of the sparse array into a list, in key order.
    public static <T> List<T> asList(SparseArray<T> sparseArray) {
        // A null sparse array gives null, not an empty list.
        if (sparseArray == null) { return null; }
        List<T> arrayList = new ArrayList<>(sparseArray.size());
        for (int i = 0; i < sparseArray.size(); i++)
            arrayList.add(sparseArray.valueAt(i));
        return arrayList;
    }
}
