/*
 * Sets up app-wide services when the process starts and exposes them through static getters, so
 * code without a Context can reach the object cache, both REST clients, string resources and an
 * analytics tracker. onCreate stores the application context first, optionally turns on crash
 * reporting, then runs the setup methods in a fixed order. The getters only read static fields, so
 * they return null until onCreate has run.
 */
package com.obvitor.playpennies;

import android.app.Application;
import android.content.Context;
import android.support.annotation.StringRes;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.bratedor.objectcache.CacheManager;
import com.bratedor.objectcache.DiskCache;
import com.joanzapata.iconify.Iconify;
import com.parse.Parse;
import com.parse.ParseInstallation;
import com.pixplicity.easyprefs.library.Prefs;
import com.obvitor.playpennies.rest.api_cms.CmsRestApi;
import com.obvitor.playpennies.rest.api_voucher.VoucherRestApi;
import com.obvitor.playpennies.ui.font.PennyMooseIconFontModule;
import com.uphyca.galette.TrackerProvider;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class ApplicationController extends Application implements TrackerProvider {

    protected static Context applicationContext;

    protected static CmsRestApi cmsRestApi;
    protected static VoucherRestApi voucherRestApi;

    protected static CacheManager cacheManager;

    protected static Tracker tracker;

    /**************************************************************************
     *     Getters
     **************************************************************************/

    public static CmsRestApi getCmsRestApi() {
        return cmsRestApi;
    }

    public static VoucherRestApi getVoucherRestApi() {
        return voucherRestApi;
    }

    public static CacheManager getCacheManager() {
        return cacheManager;
    }

    public static String getStringFromGlobalContext(@StringRes int id) {
        // Resolves string resources for static helpers such as the repositories; it needs onCreate
        // to have stored the context first.
        return getGlobalContext().getString(id);
    }

    public static Context getGlobalContext() {
        return applicationContext;
    }

    /**************************************************************************
     *     Lifecycle methods
     **************************************************************************/

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any setup call, because both REST clients are built from it and
        // getGlobalContext serves it to later code.
        applicationContext = getApplicationContext();

        if (BuildConfig.REPORT_CRASHES) {
            Fabric.with(this, new Crashlytics());
        }

        setupCache();
        setupSharedPrefs();
        setupCmsRestApi();
        setupVoucherRestApi();
        setupFonts();
        setupPush();
    }

    /**************************************************************************
     *     Setup methods
     **************************************************************************/

    protected void setupCache() {
        String cachePath = getCacheDir().getPath();
        // The disk cache sits in a folder named after the application id inside the app's cache
        // directory.
        File cacheFile = new File(cachePath + File.separator + BuildConfig.APPLICATION_ID);

        try {
            // Cache object. 10mb on disk.
            DiskCache diskCache = new DiskCache(cacheFile, BuildConfig.VERSION_CODE, 10 * 1024 * 1024);
            cacheManager = CacheManager.getInstance(diskCache);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected void setupSharedPrefs() {
        // Configures the static Prefs helper in private mode with the default shared preferences
        // enabled; the settings code reads and writes through it afterwards.
        new Prefs.Builder()
                .setContext(this)
                .setMode(MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
    }

    protected void setupCmsRestApi() {
        cmsRestApi = new CmsRestApi(applicationContext);
    }

    protected void setupVoucherRestApi() {
        voucherRestApi = new VoucherRestApi(applicationContext);
    }

    protected void setupFonts() {
        // Registers the app's icon font with Iconify, then makes Calligraphy use the font path
        // from a string resource by default, with the fontPath attribute available for per-view
        // fonts.
        Iconify.with(new PennyMooseIconFontModule());
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                                              .setDefaultFontPath(getString(R.string.default_font_path))
                                              .setFontAttrId(R.attr.fontPath)
                                              .build());
    }

    protected void setupPush() {
        // Parse is initialized with the app id and client key before this device's installation is
        // fetched and saved in the background.
        Parse.initialize(this, getString(R.string.parse_app_id), getString(R.string.parse_client_key));
        ParseInstallation.getCurrentInstallation().saveInBackground();
    }

    @Override
    public Tracker getByName(String trackerName) {
        // Every tracker name gets the same default tracker.
        return getDefaultTracker();
    }

    /**
     * Created on first use from the analytics XML resource and kept in the static field; the
     * class-level lock keeps concurrent first calls from creating two trackers.
     */
    public synchronized static Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(getGlobalContext()).newTracker(R.xml.analytics);
        }

        return tracker;
    }
}
