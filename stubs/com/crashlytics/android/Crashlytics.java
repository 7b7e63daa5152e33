/*
 * Stand-in for the crash-reporting kit, which no registry here serves. Crash reports are not sent
 * anywhere: this only lets the application's start-up run.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
