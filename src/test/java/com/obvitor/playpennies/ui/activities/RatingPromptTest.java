package com.obvitor.playpennies.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.obvitor.playpennies.ApplicationController;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

    /**
     * The prompt first shows on the third launch, five seconds in; a high rating opens the app's
     * store page, and a rated prompt does not come back.
     */
    @Test
    public void thirdLaunchPromptsAndHighRatingOpensTheStore() {
        assertFalse(launchShowsPrompt());
        assertFalse(launchShowsPrompt());

        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(promptOf(third));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        RatingBar prompt = promptOf(third);
        assertNotNull(prompt);

        prompt.setRating(5);
        Intent store = shadowOf(third).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + third.getPackageName()), store.getData());
        assertNull(promptOf(third));

        assertFalse(launchShowsPrompt());
    }

    /**
     * A low rating asks to report a problem; agreeing starts an e-mail whose body starts with the
     * REST client's user agent.
     */
    @Test
    public void lowRatingOffersAProblemReportByEmail() {
        launchShowsPrompt();
        launchShowsPrompt();
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));

        promptOf(third).setRating(2);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog hands the click to its listener through the main looper.
        shadowOf(getMainLooper()).idle();

        Intent email = shadowOf(third).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith(ApplicationController.getCmsRestApi().getUserAgent()));
    }

    /**
     * Launches the main screen, lets the prompt's delay pass and closes the screen again; tells
     * whether the prompt showed.
     */
    private static boolean launchShowsPrompt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        boolean shown = promptOf(controller.get()) != null;
        controller.pause().stop().destroy();
        return shown;
    }

    /**
     * The rating prompt's star bar on the activity's screen, or null when none shows.
     */
    private static RatingBar promptOf(MainActivity activity) {
        return find(activity.getWindow().getDecorView());
    }

    private static RatingBar find(View view) {
        if (view instanceof RatingBar) {
            return (RatingBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RatingBar found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
