package com.obvitor.playpennies.ui.activities;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.obvitor.playpennies.TestHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenViewTest {

    /**
     * The settings screen reports its screen view, named by its @SendScreenView, to analytics.
     */
    @Test
    public void settingsScreenReportsItsScreenView() throws Exception {
        // A dry run logs each hit instead of sending it.
        GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setDryRun(true);

        Robolectric.buildActivity(SettingsActivity.class).setup();

        TestHelpers.waitFor(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
                if (item.msg.contains("cd=settings")) {
                    return true;
                }
            }
            return false;
        });
    }
}
