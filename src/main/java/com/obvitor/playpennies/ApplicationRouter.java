package com.obvitor.playpennies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.obvitor.playpennies.rest.models.Post;
import com.obvitor.playpennies.ui.activities.PostDetailActivity;
import com.obvitor.playpennies.ui.activities.SearchActivity;
import com.obvitor.playpennies.ui.activities.SettingsActivity;

import org.parceler.Parcels;

/**
 * Starts the app's screens, so callers never build the intents or their extras themselves.
 */
public class ApplicationRouter {

    private ApplicationRouter() {
    }

    /**
     * The post is optional: when given, it is wrapped with Parcels so the detail screen can show it
     * before its own load finishes; the id alone is enough to load everything.
     */
    public static void openPostDetail(Context context, long postId, @Nullable Post post) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra(PostDetailActivity.ARG_KEY_POST_ID, postId);
        if (post != null) {
            intent.putExtra(PostDetailActivity.ARG_KEY_POST, Parcels.wrap(post));
        }
        context.startActivity(intent);
    }

    public static void openSearchScreen(Activity activity) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    public static void openSettingsScreen(Activity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }
}
