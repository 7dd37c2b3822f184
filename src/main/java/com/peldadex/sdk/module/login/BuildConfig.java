package com.peldadex.sdk.module.login;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.peldadex.sdk.module.login";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "cn";
    public static final int VERSION_CODE = 100010;
    public static final String VERSION_NAME = "1.0.1";
}
