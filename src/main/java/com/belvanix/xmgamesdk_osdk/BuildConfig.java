package com.belvanix.xmgamesdk_osdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belvanix.xmgamesdk_osdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "osdk";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
