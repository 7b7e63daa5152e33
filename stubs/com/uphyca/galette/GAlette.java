/*
 * Stand-in for the analytics annotation library's entry point, which no registry here serves:
 * sendScreenView reads the method's @SendScreenView and sends that screen view through the
 * application's tracker.
 */
package com.uphyca.galette;

import android.app.Application;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;
import java.lang.reflect.Method;

public final class GAlette {

    private GAlette() {}

    /**
     * Marks a class whose methods report through GAlette; the calls are written out in its
     * methods, so this is only a marker.
     */
    @Target(ElementType.TYPE)
    public @interface Baked {
    }

    /**
     * Sends the screen view declared by @SendScreenView on method, which target is running with
     * args; app must be a TrackerProvider.
     */
    public static void sendScreenView(Object target, Application app, Method method, Object[] args) {
        SendScreenView sendScreenView = method.getAnnotation(SendScreenView.class);
        Tracker tracker = ((TrackerProvider) app).getByName(sendScreenView.trackerName());
        tracker.setScreenName(sendScreenView.screenName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
