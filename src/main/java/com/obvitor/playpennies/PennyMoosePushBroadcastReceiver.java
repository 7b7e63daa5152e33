/*
 * Customizes how Parse push messages become notifications: pushes are dropped while the user's
 * push setting is off, taps open MainActivity, and each notification gets sound, vibration, an LED
 * blink and auto-cancel.
 */
package com.obvitor.playpennies;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.parse.ParsePushBroadcastReceiver;
import com.obvitor.playpennies.repositories.SettingsRepository;
import com.obvitor.playpennies.ui.activities.MainActivity;

public class PennyMoosePushBroadcastReceiver extends ParsePushBroadcastReceiver {

    @Override
    protected void onPushReceive(Context context, Intent intent) {
        // Defaults to enabled when the setting was never stored; when off, the parent never builds
        // a notification.
        if (SettingsRepository.isPushEnabled()) {
            super.onPushReceive(context, intent);
        }
    }

    @Override
    protected Class<? extends Activity> getActivity(Context context, Intent intent) {
        return MainActivity.class;
    }

    @Override
    protected int getSmallIconId(Context context, Intent intent) {
        return R.drawable.notification_icon;
    }

    @Override
    protected Notification getNotification(Context context, Intent intent) {
        Notification notification = super.getNotification(context, intent);
        // Replaces any defaults and flags the parent set; FLAG_AUTO_CANCEL removes the
        // notification when it is tapped.
        notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND;
        notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        notification.ledARGB = context.getResources().getColor(R.color.colorPrimary);
        // The LED blinks in the primary color, 300 ms on and 1000 ms off.
        notification.ledOnMS = 300;
        notification.ledOffMS = 1000;
        return notification;
    }


}
