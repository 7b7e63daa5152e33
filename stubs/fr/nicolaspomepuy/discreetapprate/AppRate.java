/*
 * Stand-in for the discreet app rating library, which no registry here serves: counts the app's
 * launches (each checkAndShow call is one) in preferences of its own and, from the given launch on,
 * shows a small prompt with the text and a star rating at the bottom of the activity after a
 * delay. A rating ends the prompting for good; closing the prompt puts the next one off as the
 * retry policy says.
 */
package fr.nicolaspomepuy.discreetapprate;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class AppRate {

    private static final String PREFS_NAME = "app_rate";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_NEXT_PROMPT_LAUNCH = "next_prompt_launch";
    private static final String KEY_DISMISS_COUNT = "dismiss_count";
    private static final String KEY_FINISHED = "finished";

    /**
     * Ratings from this many stars up are positive.
     */
    private static final int MIN_POSITIVE_STARS = 4;

    private final Activity activity;
    private final SharedPreferences prefs;

    private String text;
    private int initialLaunchCount;
    private long delay;
    private AppRateTheme theme = AppRateTheme.DARK;
    private RetryPolicy retryPolicy = RetryPolicy.NONE;
    private boolean starRating;
    private OnStarRateListener starRateListener;

    private View promptView;

    public interface OnStarRateListener {
        void onPositiveRating(int starCount);

        void onNegativeRating(int starCount);
    }

    private AppRate(Activity activity) {
        this.activity = activity;
        prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static AppRate with(Activity activity) {
        return new AppRate(activity);
    }

    public AppRate text(String text) {
        this.text = text;
        return this;
    }

    /**
     * The launch from which on the prompt is shown.
     */
    public AppRate initialLaunchCount(int initialLaunchCount) {
        this.initialLaunchCount = initialLaunchCount;
        return this;
    }

    /**
     * Milliseconds between checkAndShow and the prompt appearing.
     */
    public AppRate delay(long delay) {
        this.delay = delay;
        return this;
    }

    public AppRate theme(AppRateTheme theme) {
        this.theme = theme;
        return this;
    }

    public AppRate retryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    /**
     * Whether the prompt carries a star rating; without it the prompt only shows its text.
     */
    public AppRate starRating(boolean starRating) {
        this.starRating = starRating;
        return this;
    }

    public AppRate starRatingListener(OnStarRateListener starRateListener) {
        this.starRateListener = starRateListener;
        return this;
    }

    /**
     * Counts one launch and, if the prompt is due at this launch, shows it after the delay.
     */
    public void checkAndShow() {
        if (prefs.getBoolean(KEY_FINISHED, false)) {
            return;
        }
        int launchCount = prefs.getInt(KEY_LAUNCH_COUNT, 0) + 1;
        prefs.edit().putInt(KEY_LAUNCH_COUNT, launchCount).apply();

        if (launchCount >= prefs.getInt(KEY_NEXT_PROMPT_LAUNCH, initialLaunchCount)) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The screen may have been closed during the delay.
                    if (!activity.isFinishing()) {
                        show();
                    }
                }
            }, delay);
        }
    }

    private void show() {
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);

        LinearLayout prompt = new LinearLayout(activity);
        prompt.setOrientation(LinearLayout.VERTICAL);
        prompt.setBackgroundColor(theme.backgroundColor);
        prompt.setPadding(padding, padding, padding, padding);

        // The text with the close button to its right.
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(theme.textColor);
        row.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageButton closeButton = new ImageButton(activity);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        row.addView(closeButton);
        prompt.addView(row);

        if (starRating) {
            RatingBar ratingBar = new RatingBar(activity);
            ratingBar.setNumStars(5);
            ratingBar.setStepSize(1);
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    rate(Math.round(rating));
                }
            });
            prompt.addView(ratingBar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(prompt, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        promptView = prompt;
    }

    private void hide() {
        ((ViewGroup) promptView.getParent()).removeView(promptView);
    }

    /**
     * A rating, positive or not, means the prompt never comes back.
     */
    private void rate(int starCount) {
        hide();
        prefs.edit().putBoolean(KEY_FINISHED, true).apply();
        if (starCount >= MIN_POSITIVE_STARS) {
            starRateListener.onPositiveRating(starCount);
        } else {
            starRateListener.onNegativeRating(starCount);
        }
    }

    /**
     * Closing without rating: the prompt comes back later as the retry policy says, or never.
     */
    private void dismiss() {
        hide();
        int dismissCount = prefs.getInt(KEY_DISMISS_COUNT, 0) + 1;
        SharedPreferences.Editor editor = prefs.edit().putInt(KEY_DISMISS_COUNT, dismissCount);
        if (retryPolicy == RetryPolicy.NONE) {
            editor.putBoolean(KEY_FINISHED, true);
        } else {
            editor.putInt(KEY_NEXT_PROMPT_LAUNCH, prefs.getInt(KEY_LAUNCH_COUNT, 0)
                    + retryPolicy.launchesToWait(initialLaunchCount, dismissCount));
        }
        editor.apply();
    }
}
