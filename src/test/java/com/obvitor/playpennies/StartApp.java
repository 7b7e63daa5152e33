/*
 * Starts a local API server, launches the activity that the manifest marks as launcher, and waits
 * until the shown tab's list holds posts. It then prints the tab titles, followed by each post
 * cell's title, date, topic and comment count. Nothing is asserted; the printed text is the
 * result. The pager and list are read only after waitFor succeeds, because they fill in after
 * setup returns.
 */
package com.obvitor.playpennies;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvitor.playpennies.ui.adapters.MainNavAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The start command, not one of the tests: runs the app the way a phone does, with Robolectric as
 * its host, and prints what the main screen shows.
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationController.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before the activity, whose post lists begin loading as soon as their fragments
        // are created.
        TestHelpers.startApiServer();

        // The launcher activity named by the manifest, as a phone's home screen finds it.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first match is used, so the manifest is expected to declare a single launcher
        // activity.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        // The class is loaded by name, so whatever activity the manifest names is run; setup()
        // takes it to resumed.
        ActivityController<?> controller = Robolectric.buildActivity(
                Class.forName(found.get(0).activityInfo.name).asSubclass(android.app.Activity.class), launcher).setup();

        final View screen = controller.get().getWindow().getDecorView();
        final ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
        // A list with more than one child cannot be a lone loading or no-results row, so it has
        // posts.
        TestHelpers.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1
                && shownList(pager) != null && shownList(pager).getChildCount() > 1);

        MainNavAdapter tabs = (MainNavAdapter) pager.getAdapter();
        StringBuilder out = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getCount(); i++) {
            out.append(i == 0 ? " " : " | ").append(tabs.getPageTitle(i));
        }
        // The title of the tab that is currently shown.
        out.append("\n\nPosts of \"").append(tabs.getPageTitle(pager.getCurrentItem())).append("\":\n");
        RecyclerView list = shownList(pager);
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            // Only post cells have a title view; any other rows are skipped.
            if (cell.findViewById(R.id.title) != null) {
                out.append("- ").append(text(cell, R.id.title)).append("\n    ")
                        .append(text(cell, R.id.post_date)).append(" | ")
                        .append(text(cell, R.id.main_topic)).append(" | ")
                        .append(text(cell, R.id.comments)).append("\n");
            }
        }
        System.out.println(out);
    }

    /** The list of the page that is shown: the pager also holds the pages beside it. */
    private static RecyclerView shownList(ViewPager pager) {
        // Null until the current page's fragment exists and has created its view.
        Fragment shown = ((MainNavAdapter) pager.getAdapter()).getFragmentForPosition(pager.getCurrentItem());
        return shown == null || shown.getView() == null ? null
                : (RecyclerView) shown.getView().findViewById(R.id.recycler_view);
    }

    private static String text(View cell, int id) {
        // Only called on post cells, which have all four text views.
        return ((TextView) cell.findViewById(id)).getText().toString();
    }
}
