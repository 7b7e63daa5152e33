/*
 * Stores the user's push notification choice in Prefs and keeps the Parse channel subscription in
 * step with it.
 */
package com.obvitor.playpennies.repositories;

import com.parse.ParsePush;
import com.pixplicity.easyprefs.library.Prefs;
import com.obvitor.playpennies.ApplicationController;
import com.obvitor.playpennies.R;

public class SettingsRepository {

    public static final String PREF_KEY_PUSH_ENABLED = "push_enabled";

    public static boolean isPushEnabled() {
        // Defaults to true, so push stays on until the user turns it off.
        return Prefs.getBoolean(PREF_KEY_PUSH_ENABLED, true);
    }

    public static void setPushEnabled(boolean pushEnabled) {
        Prefs.putBoolean(PREF_KEY_PUSH_ENABLED, pushEnabled);
        // The channel name comes from a string resource; subscribe and unsubscribe run in the
        // background.
        if (pushEnabled) {
            ParsePush.subscribeInBackground(ApplicationController.getStringFromGlobalContext(R.string.parse_push_notification_channel));
        } else {
            ParsePush.unsubscribeInBackground(ApplicationController.getStringFromGlobalContext(R.string.parse_push_notification_channel));
        }
    }
}
