package com.quaranix.spark;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.quaranix.spark";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.4.0.26";
  public static final String GIT_SHA = "1.4.0";
  public static final Boolean DEVELOPER_MENU_ENABLED = Boolean.parseBoolean("false");
}
