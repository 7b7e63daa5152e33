/*
 * Drives the settings screen under Robolectric: the push preference is seeded through Prefs before
 * the activity is built, then the switch is toggled twice and each time both the stored preference
 * and the Parse installation's channel list are checked. Finally the toolbar's navigation button
 * is tapped.
 */
package com.obvitor.playpennies.ui.activities;

import com.obvitor.playpennies.repositories.SettingsRepository;
import com.parse.ParseInstallation;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The push switch starts from the stored value, each change is stored and (un)subscribes
     * the push channel, and the close icon finishes the screen.
     */
    @Test
    public void pushSwitchStartsFromTheStoredValueAndSavesAndSubscribesEachChange() {
        // Written before the activity is built, because the switch is expected to take this value
        // during setup.
        Prefs.putBoolean(SettingsRepository.PREF_KEY_PUSH_ENABLED, false);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(activity.pushSwitch.isChecked());

        activity.pushSwitch.performClick();
        // The default passed is false, so a true result can only come from a stored value.
        assertTrue(Prefs.getBoolean(SettingsRepository.PREF_KEY_PUSH_ENABLED, false));
        assertTrue(channels().contains("deals"));

        activity.pushSwitch.performClick();
        // The default here is true, so false proves the click stored false.
        assertFalse(Prefs.getBoolean(SettingsRepository.PREF_KEY_PUSH_ENABLED, true));
        assertFalse(channels().contains("deals"));

        SearchActivityTest.navigationButton(activity.toolbar).performClick();
        assertTrue(activity.isFinishing());
    }

    private static List<Object> channels() {
        List<Object> channels = ParseInstallation.getCurrentInstallation().getList("channels");
        // The installation holds no channels list until one is saved, and getList then returns
        // null, so an empty list lets contains() answer false.
        return channels != null ? channels : Collections.emptyList();
    }
}
