package com.obvitor.playpennies;

import android.os.Looper;

import java.util.concurrent.Callable;

import apiserver.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: starts the REST stand-in and waits for work that Retrofit, Glide and the
 * object cache deliver on the main looper.
 */
public final class TestHelpers {

    private TestHelpers() {
    }

    public static void startApiServer() {
        ApiServer.ensureStarted();
    }

    /**
     * Runs the main looper until the condition holds, failing after ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("Timed out waiting for the condition");
            }
            Thread.sleep(20);
        }
    }
}
