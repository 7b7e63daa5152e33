/*
 * Stand-in for the crash-reporting service's start-up entry point, which no registry here serves.
 * The service itself is not rebuilt: with() only lets the application's start-up run.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private Fabric() {}

    /**
     * Would start the given kits for the application; does nothing here.
     */
    public static void with(Context context, Kit... kits) {
    }
}
