/*
 * Follows a push from arrival to the opened post. A push broadcast carrying a title, alert and
 * post id reaches the app's receiver, and the resulting notification is inspected. Its content
 * intent is then fed back to the receiver, and the MainActivity that this starts is checked for
 * forwarding to PostDetailActivity. The second test turns push off in settings and gives
 * MainActivity malformed push data, and expects nothing to be shown or started and the screen to
 * stay open.
 */
package com.obvitor.playpennies;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.UserHandle;

import com.obvitor.playpennies.repositories.SettingsRepository;
import com.obvitor.playpennies.ui.activities.MainActivity;
import com.obvitor.playpennies.ui.activities.PostDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * The push payload as it sits in the intent's data extra; post_id 7 is what the detail screen
     * must receive.
     */
    private static final String PUSH_DATA = "{\"alert\":\"Half price today\",\"title\":\"New deal\",\"post_id\":7}";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushShowsANotificationWhoseOpeningShowsThePost() {
        receivePush();

        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("New deal", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.drawable.notification_icon, notification.getSmallIcon().getResId());
        // The LED colour is the app's primary colour, read with the older, theme-less getColor.
        assertEquals(app.getResources().getColor(R.color.colorPrimary), notification.ledARGB);
        // Exactly these two defaults and no others.
        assertEquals(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND, notification.defaults);
        // Auto-cancel removes the notification once it is tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // Opening it is a broadcast back to the receiver, which starts MainActivity through a task
        // stack: a context that records the starts stands in for the launcher.
        final List<Intent> started = new ArrayList<>();
        // Records the intents given to startActivitiesAsUser and starts nothing; the test relies
        // on the receiver's task-stack start arriving here.
        Context recording = new ContextWrapper(app) {
            @Override
            public int startActivitiesAsUser(Intent[] intents, Bundle options, UserHandle user) {
                started.addAll(Arrays.asList(intents));
                return 0;
            }
        };
        new PennyMoosePushBroadcastReceiver().onReceive(recording, shadowOf(notification.contentIntent).getSavedIntent());
        // The last intent of the stack is the screen that is shown, and it must be MainActivity.
        Intent opened = started.get(started.size() - 1);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, so it handles the push data
        // in its intent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, opened).setup();
        Intent detail = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of matching.
        assertEquals(7, detail.getLongExtra(PostDetailActivity.ARG_KEY_POST_ID, -1));

        // Recreated, as on rotation, the main screen does not open the post again.
        main.recreate();
        // Null means no further start was queued after recreation.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void pushSwitchedOffShowsNothingAndBadPushDataIsIgnored() {
        // Push is turned off in the stored settings before the broadcast arrives.
        SettingsRepository.setPushEnabled(false);
        receivePush();
        assertEquals(0, notifications().size());

        // Truncated JSON under the same extra key the push uses.
        Intent bad = new Intent(app, MainActivity.class).putExtra("com.parse.Data", "{post_id:");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, bad).setup().get();
        assertNull(shadowOf(main).getNextStartedActivity());
        // Bad data opens no post and does not close the main screen.
        assertFalse(main.isFinishing());
    }

    private void receivePush() {
        // Sent only to this app's package with the push receive action, so the app's own receiver
        // handles it.
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE")
                .setPackage(app.getPackageName())
                .putExtra("com.parse.Data", PUSH_DATA));
        // Broadcasts are delivered on the main looper; idling it runs the receiver before
        // notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        // Every notification posted so far, as recorded by Robolectric's shadow of the
        // notification manager.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
