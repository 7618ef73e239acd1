package com.norbenia.buses;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norbenia.buses";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.0.45-RELEASE";
  public static final int VERSION_CODE = 145;
  public static final String apiHost = "https://api.transit.example/";
  public static final String buildTime = "1770068617310";
}
