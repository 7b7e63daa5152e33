package com.obvitor.playpennies;

import com.parse.ParseTestState;

/**
 * The application that Robolectric starts for each test (robolectric.properties): the app itself,
 * once Parse's process-wide state, which outlives one test's Application in this JVM, is cleared so
 * that its initialize runs again.
 */
public class TestApplicationController extends ApplicationController {

    @Override
    public void onCreate() {
        ParseTestState.reset();
        super.onCreate();
    }
}
