package com.obvitor.playpennies;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.belnerex.bargainmoose";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "bargainmoose";
    public static final int VERSION_CODE = 203;
    public static final String VERSION_NAME = "2.0.3";
    public static final String HTTP_PASS = "";
    public static final String HTTP_USER = "";
    public static final boolean REPORT_CRASHES = true;
    public static final boolean BETA_API = false;
}
