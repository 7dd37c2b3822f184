package com.xiaomi.mgp.sdk;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.xiaomi.mgp.sdk";
  public static final String PF_AREA = "HKMOTW";
  public static final String PF_APPID = "YOUR_PF_APPID";
  public static final String BUILD_TYPE = "release";
  public static final String HTTP_BASE = "http://sdk-server.example";
  public static final String VERSION_NAME = "1.5.1";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "cn";
  public static final String Build_Time = "105010_202011241524";
  public static final int VERSION_CODE = 105010;
  public static final String Git_Commit_Number = "87";
  public static final String Git_Branch = "master_v1.5.0_1104_beta";
}
